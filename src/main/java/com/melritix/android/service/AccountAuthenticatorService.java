/*
 * A bound service that creates one authenticator in onCreate and returns its binder only for the
 * system's authenticator intent. Binds with any other action get null.
 */
package com.melritix.android.service;

import android.accounts.AccountManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melritix.android.http.VisorAccountAuthenticator;

/**
 * Hands the account authenticator to the system AccountManager.
 */
public class AccountAuthenticatorService extends Service {

    private VisorAccountAuthenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance, so every authenticator bind shares the same object.
        authenticator = new VisorAccountAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction())) {
            return authenticator.getIBinder();
        }
        return null;
    }
}
