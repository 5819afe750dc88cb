/*
 * Implements CrashReporter by forwarding to Crashlytics' static API. start must run before the
 * other calls, because it initialises Fabric with the injected Context. Every user and logging
 * method catches any exception and only prints its stack trace, so reporting failures never reach
 * the caller.
 */
package com.melritix.android.model;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.melritix.android.model.domain.User;

import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

public class CrashlyticsReporter implements CrashReporter {

    private final Context context;

    @Inject
    public CrashlyticsReporter(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        Fabric.with(context, new Crashlytics());
    }

    @Override
    public void stop() {
        // do nothing
    }

    /**
     * A null user throws inside the try, and that exception is only printed.
     */
    @Override
    public void setUser(User user) {
        try {
            Crashlytics.setUserName(user.getUserName());
            Crashlytics.setUserIdentifier(user.getId());
            Crashlytics.setUserEmail(user.getEmail());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logError(String error) {
        try {
            Crashlytics.log(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logError(String msg, Object... params) {
        try {
            Crashlytics.log(String.format(msg, params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logException(Throwable throwable) {
        try {
            Crashlytics.logException(throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
