/*
 * Answers the Android account system for the app's account type. Adding an account and fetching a
 * missing token both return a Bundle holding an Intent for VisorAuthenticateActivity, which the
 * framework launches. A flag in that Intent tells the activity which of the two cases it is. A
 * token already cached for the account is returned at once. Feature checks always answer false,
 * credential confirmation and update return null, and property editing throws.
 */
package com.melritix.android.http;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melritix.android.R;
import com.melritix.android.activity.VisorAuthenticateActivity;

/**
 * Authenticator of the app's account type. Accounts are added by DefaultUserManager after a login
 * on VisorAuthenticateActivity, together with their token, so a token is either stored already or
 * needs a new login.
 */
public class VisorAccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Used for the AccountManager lookup, for the login Intent and for the label string.
     */
    private final Context context;

    public VisorAccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        return loginIntentBundle(response, accountType, authTokenType, true);
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        // peekAuthToken reads only the cached token and does not call back into this
        // authenticator.
        String token = AccountManager.get(context).peekAuthToken(account, authTokenType);
        // TextUtils.isEmpty covers both a null token and an empty one, and either leads to the
        // login screen.
        if (TextUtils.isEmpty(token)) {
            // account.type is reused so the login keeps the same account type, and false marks it
            // as a login for an existing account.
            return loginIntentBundle(response, account.type, authTokenType, false);
        }
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_AUTHTOKEN, token);
        return result;
    }

    private Bundle loginIntentBundle(AccountAuthenticatorResponse response, String accountType,
                                     String authTokenType, boolean addingNewAccount) {
        Intent intent = new Intent(context, VisorAuthenticateActivity.class);
        // The response goes into the Intent under the framework's key, which is how the launched
        // activity can answer the pending AccountManager request.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        intent.putExtra(VisorAuthenticateActivity.KEY_ACCOUNT_TYPE, accountType);
        intent.putExtra(VisorAuthenticateActivity.KEY_AUTH_TYPE, authTokenType);
        intent.putExtra(VisorAuthenticateActivity.KEY_IS_ADDING_NEW_ACCOUNT, addingNewAccount);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // The label is the app name for every token type.
        return context.getString(R.string.app_name);
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle result = new Bundle();
        // No features are supported, so any requested feature list gets false.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        return null;
    }
}
