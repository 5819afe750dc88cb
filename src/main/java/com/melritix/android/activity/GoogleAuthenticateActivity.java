/*
 * Runs a Google sign-in in three asynchronous steps, each started by the previous step's callback.
 * The steps are the system account chooser, AccountManager.getAuthToken for the scope, and a POST
 * of the token and account name to the server. LoginParser turns the answer into a session token
 * and a User, which SetUserTask stores before opening username selection or the main screen. Every
 * failure or cancel finishes the activity, and only success sets RESULT_OK.
 */
package com.melritix.android.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.LoginParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.VisorAppPreferences;
import com.melritix.android.model.domain.User;
import com.melritix.android.service.AppStatisticsService;
import com.melritix.android.ui.fragments.NetworkComponent;
import com.melritix.android.util.ActivityNavUtils;
import com.melritix.android.util.ErrorUtils;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Sign-in with a Google account: the user picks the account and allows the Google+ sign-in scope,
 * then the token is exchanged with the server like the Facebook and Twitter logins, the user is
 * stored, and username selection or the main screen follows.
 */
public class GoogleAuthenticateActivity extends BaseActivity implements NetworkComponent {

    /**
     * Used only to recognise the chooser's result in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_ACCOUNT = 1000;
    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    private static final String PLUS_LOGIN_SCOPE = "oauth2:https://www.googleapis.com/auth/plus.login";

    @Inject
    UserManager userManager;
    @Inject
    VisorAppPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_authenticate);

        if (savedInstanceState == null) {
            // Started only on first creation, so a rotation does not open a second chooser. The
            // chooser is limited to Google accounts, and with alwaysPromptForAccount false it may
            // return at once when only one such account exists.
            startActivityForResult(AccountManager.newChooseAccountIntent(null, null,
                    new String[]{GOOGLE_ACCOUNT_TYPE}, false, null, null, null, null), REQUEST_CODE_PICK_ACCOUNT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_ACCOUNT) {
            // Any other result code, such as a cancelled chooser, ends the sign-in.
            if (resultCode == RESULT_OK) {
                // The chooser returns only the account name, so the Account is rebuilt with the
                // known type.
                requestToken(new Account(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME), GOOGLE_ACCOUNT_TYPE));
            } else {
                finish();
            }
        }
    }

    /**
     * Asks the user's consent for the scope when it is not granted yet.
     */
    private void requestToken(final Account account) {
        // Passing this activity lets AccountManager show the consent screen itself. With a null
        // handler the callback runs on the main thread.
        AccountManager.get(this).getAuthToken(account, PLUS_LOGIN_SCOPE, null, this,
                new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            // The callback runs only after the request completes, so getResult
                            // returns at once. The account name is sent as the email.
                            login(future.getResult().getString(AccountManager.KEY_AUTHTOKEN), account.name);
                        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                            Toast.makeText(GoogleAuthenticateActivity.this, R.string.activity_a_google_login_failed,
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }, null);
    }

    private void login(String token, String email) {
        getRequestQueue().add(new ApiRequest<>(Request.Method.POST, Urls.loginWithGooglePlus(),
                new RequestListener<Pair<String, User>>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorUtils.showErrorMsg(GoogleAuthenticateActivity.this, error);
                        finish();
                    }

                    @Override
                    public void onResponse(Pair<String, User> response) {
                        // first is the session token and second the user, swapped into the task's
                        // argument order.
                        new SetUserTask(response.second, response.first).execute();
                    }
                }, new LoginParser()).withParam("token", token).withParam("email", email));
    }

    /**
     * Stores the user off the main thread, then opens the next screen.
     */
    private class SetUserTask extends AsyncTask<Void, Void, Void> {
        private final User user;
        private final String token;

        SetUserTask(User user, String token) {
            this.user = user;
            this.token = token;
        }

        @Override
        protected Void doInBackground(Void... params) {
            userManager.setUser(user, token);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            AppStatisticsService.start(GoogleAuthenticateActivity.this);
            // onPostExecute runs after setUser has returned, so hasChosenUsername reads the user
            // just stored.
            setResult(RESULT_OK);
            finish();
            if (!userManager.hasChosenUsername()) {
                ActivityNavUtils.startChooseUsername(GoogleAuthenticateActivity.this);
            } else {
                // The launch count grows only for users who already have a username.
                preferences.increaseNumberOfLaunchTimes();
                ActivityNavUtils.startMain(GoogleAuthenticateActivity.this);
            }
        }
    }
}
