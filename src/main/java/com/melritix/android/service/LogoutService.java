/*
 * Each start sends one authenticated GET to the logout endpoint and blocks until it completes,
 * with no check of the login state. The result is discarded and failures are only printed.
 */
package com.melritix.android.service;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.melritix.android.dependencies.SingletonQueue;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.http.request.RequestFuture;

import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

/**
 * Notifies the Visor API that the user has logged out.
 */
public class LogoutService extends InjectedIntentService {

    @SingletonQueue
    @Inject
    RequestQueue requestQueue;

    /**
     * Callers start the service and return at once; the request runs later in onHandleIntent().
     */
    public static void logout(Context context) {
        Intent intent = new Intent(context, LogoutService.class);
        context.startService(intent);
    }

    public LogoutService() {
        super(LogoutService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Typed Void: only the completion or failure of the request is observed here.
        RequestFuture<Void> future = RequestFuture.newFuture();
        requestQueue.add(
                new ApiRequest<>(Request.Method.GET, Urls.logout(), future, new NoOpParser())
                        .withAuth());
        try {
            future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }
}
