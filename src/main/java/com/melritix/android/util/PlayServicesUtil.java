/*
 * Stores a registration id in a private preferences file, together with the app's versionCode at
 * the time it is stored. clear wipes the whole file.
 */
package com.melritix.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Keeps the GCM registration id the server has accepted, with the app version it was issued for.
 */
public final class PlayServicesUtil {

    private static final String PREFS_NAME = "gcm";
    private static final String KEY_REG_ID = "registration_id";
    private static final String KEY_APP_VERSION = "appVersion";

    private PlayServicesUtil() {
    }

    public static void storeRegistrationId(Context context, String regId) {
        int appVersion;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be found, the version is stored as 0.
            appVersion = 0;
        }
        // commit writes synchronously, so both values are stored when the method returns.
        getPreferences(context).edit()
                .putString(KEY_REG_ID, regId)
                .putInt(KEY_APP_VERSION, appVersion)
                .commit();
    }

    public static void clear(Context context) {
        getPreferences(context).edit().clear().commit();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
