// Stand-in for Crashlytics (not served here): reports go to android.util.Log only, once started
// through Fabric.with.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {
    private static final String TAG = "Crashlytics";

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android.crashlytics";
    }

    private static boolean started() {
        if (Fabric.getKit(Crashlytics.class) == null) {
            Log.w(TAG, "Crashlytics must be started with Fabric.with() first");
            return false;
        }
        return true;
    }

    public static void setUserName(String name) {
        if (started()) {
            Log.d(TAG, "User name: " + name);
        }
    }

    public static void setUserIdentifier(String identifier) {
        if (started()) {
            Log.d(TAG, "User identifier: " + identifier);
        }
    }

    public static void setUserEmail(String email) {
        if (started()) {
            Log.d(TAG, "User e-mail: " + email);
        }
    }

    /**
     * Here log(String) writes to logcat at info level; real Crashlytics keeps the message for the
     * next report and does not show it in logcat.
     */
    public static void log(String msg) {
        if (started()) {
            Log.i(TAG, msg);
        }
    }

    public static void logException(Throwable throwable) {
        if (started()) {
            Log.e(TAG, "Logged exception", throwable);
        }
    }
}
