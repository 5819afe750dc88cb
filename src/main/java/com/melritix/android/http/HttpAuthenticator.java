/*
 * Supplies Volley with a token from Android's AccountManager for the app's account type. If an
 * account exists, it asks for the first account's token up to three times, 100 ms apart, and
 * throws AuthFailureError if none arrives. With no account, it launches the add-account activity
 * and returns null. invalidateAuthToken drops a token from AccountManager's cache so the next
 * request fetches a fresh one.
 */
package com.melritix.android.http;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.Authenticator;

public class HttpAuthenticator implements Authenticator {
    private static final String TAG = HttpAuthenticator.class.getSimpleName();
    private final Context context;

    public HttpAuthenticator(Context context) {
        this.context = context;
    }

    @Override
    public String getAuthToken() throws AuthFailureError {
        Account[] accounts;
        AccountManager am = AccountManager.get(context);
        // When several accounts of this type exist, only the first is used.
        accounts = am.getAccountsByType("com.melritix.android");
        if (accounts.length != 0) {
            Account account = accounts[0];
            String token = null;
            int attempts = 0;
            while (attempts < 3 && token == null) {
                try {
                    // With notifyAuthFailure true, AccountManager shows a notification instead of
                    // a token when the user must act. Such a result lacks KEY_AUTHTOKEN, so it
                    // counts as a failed attempt. getResult blocks, so this cannot run on the main
                    // thread.
                    AccountManagerFuture<Bundle> future = am.getAuthToken(account,
                            "com.melritix.android.TOKEN_WRITE", null, true, null, null);
                    token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                } catch (Exception e) {
                    Log.w(TAG, e.getMessage() + " when getting AuthToken, trying again...");
                }
                if (token != null) {
                    return token;
                }
                attempts++;
                // An interrupt during the pause ends the retries at once with AuthFailureError.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Log.e(TAG, "WTF!? Interrupted Exception." +
                            "Couldn't get AuthToken from AccountManager...");
                    e.printStackTrace();
                    throw new AuthFailureError("Can't get token from AccountManager", e);
                }
            }
            Log.e(TAG, "WTF!?" +
                    "Couldn't get AuthToken from AccountManager after 3 attepmpts...");
            throw new AuthFailureError("Can't get token from AccountManager");
        } else {
            // No account yet: launch the add-account flow and report no token
            try {
                // Without an activity, addAccount returns the add-account Intent in its result
                // instead of launching it, so the code starts it. NEW_TASK is needed because
                // context need not be an Activity.
                AccountManagerFuture<Bundle> addAccountFuture = am.addAccount(
                        "com.melritix.android", "com.melritix.android.TOKEN_WRITE",
                        null, null, null, null, null);
                Bundle result = addAccountFuture.getResult();
                Intent addNewAccIntent = result.getParcelable(AccountManager.KEY_INTENT);
                addNewAccIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(addNewAccIntent);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                throw new AuthFailureError("Can't start adding new account", e);
            }
        }
    }

    @Override
    public void invalidateAuthToken(String authToken) {
        AccountManager am = AccountManager.get(context);
        am.invalidateAuthToken("com.melritix.android", authToken);
    }
}
