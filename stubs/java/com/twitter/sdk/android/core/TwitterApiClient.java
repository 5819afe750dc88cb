// Stand-in for Twitter Kit 1.x (not served here): API client whose services fail every call with a
// network error, as no Twitter API is reachable here.
package com.twitter.sdk.android.core;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import retrofit.RetrofitError;

public class TwitterApiClient {
    private final Session session;

    public TwitterApiClient(Session session) {
        // A null session is kept here, unlike Twitter Kit, which throws IllegalArgumentException;
        // calls then fail with "No Twitter session".
        this.session = session;
    }

    @SuppressWarnings("unchecked")
    protected <T> T getService(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        Object last = args == null || args.length == 0 ? null : args[args.length - 1];
                        String reason = session == null ? "No Twitter session" : "Twitter API not available";
                        RetrofitError error = RetrofitError.networkError(method.getName(), new IOException(reason));
                        if (last instanceof retrofit.Callback) {
                            ((retrofit.Callback<?>) last).failure(error);
                            return null;
                        }
                        throw error;
                    }
                });
    }
}
