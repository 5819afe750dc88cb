/*
 * The click handlers start Facebook or Twitter authorization, and the results come back through
 * onActivityResult, which forwards them to the Facebook session and the Twitter client. For
 * Facebook, FbOpenForReadCallback checks the granted permissions before onFacebookAuthenticated
 * sends the token. For Twitter, TwitterLoginCallback fetches the email before makeTwitterLogin
 * posts the token. Both success paths go through SetUserTask, which stores the user off the main
 * thread and then navigates. requestedPublishPermissions is shared between the click path and the
 * session callback, and it is kept across recreation in the saved state.
 */
package com.melritix.android.activity;

import android.accounts.AccountAuthenticatorActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.facebook.Session;
import com.facebook.SessionState;
import com.stripe.android.compat.AsyncTask;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.dependencies.Injector;
import com.melritix.android.http.RequestFilters;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.LoginParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.http.request.LoginRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.VisorAppPreferences;
import com.melritix.android.model.domain.User;
import com.melritix.android.service.AppStatisticsService;
import com.melritix.android.util.ActivityNavUtils;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.TwitterUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Login screen: signs in with Facebook or Twitter, exchanges the token with the server, stores the
 * user, then opens username selection or the main screen. The Google+ login runs in
 * GoogleAuthenticateActivity, and this screen closes when it succeeds.
 */
public class VisorAuthenticateActivity extends AccountAuthenticatorActivity
        implements InjectedComponent {

    public static final String KEY_ACCOUNT_TYPE = "account_type";
    public static final String KEY_AUTH_TYPE = "auth_type";
    public static final String KEY_IS_ADDING_NEW_ACCOUNT = "adding_new_account";

    /**
     * Bundle key under which requestedPublishPermissions survives recreation.
     */
    private static final String KEY_FB_FLAG = "key_fb_flag";

    /**
     * Matched in onActivityResult to recognise the result of the Google login screen.
     */
    private static final int REQUEST_CODE_GOOGLE_LOGIN = 1001;

    @InjectView(R.id.fbLoginButton) Button facebookButton;
    @InjectView(R.id.twitterLoginBtn) Button twitterButton;

    private ProgressBar progressBar;

    @Inject RequestQueue requestQueue;
    @Inject UserManager userManager;
    @Inject VisorAppPreferences preferences;

    /**
     * Once true, the session callback will not ask for publish permissions again. requireFBLogin
     * clears it, so each new Facebook login may ask once.
     */
    private boolean requestedPublishPermissions = false;

    /**
     * One callback instance serves every Facebook session this activity opens. The
     * write-permission list set through writePermissions stays on it between logins.
     */
    private FbOpenForReadCallback fbSessionStatusCallback = new FbOpenForReadCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come right after super.onCreate, because onStop and the login paths read
        // the injected fields.
        super.onCreate(savedInstanceState);
        ((Injector) getApplication()).inject(this);

        setContentView(R.layout.login_activity);
        // The activity is both the target and the view source. It must run after setContentView,
        // or the required views are missing.
        ButterKnife.inject(this, this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        Session session = Session.getActiveSession();
        // The flag is restored before the session is set up, so a callback fired by a restored
        // session sees the earlier value.
        if (savedInstanceState != null) {
            requestedPublishPermissions = savedInstanceState.getBoolean(KEY_FB_FLAG);
        }

        // An existing active session is reused. Only when there is none is a session restored from
        // the bundle, or a new one created if nothing was saved.
        if (session == null) {
            if (savedInstanceState != null) {
                // Restoring with fbSessionStatusCallback means status changes of the restored
                // session reach the same login logic.
                session = Session.restoreSession(this, null, fbSessionStatusCallback, savedInstanceState);
            }

            if (session == null) {
                session = new Session(this);
            }

            // Registered as active so every later Session.getActiveSession() call in this class
            // finds it.
            Session.setActiveSession(session);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to both the Facebook session and the Twitter client, whichever
        // login started it.
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
        }

        TwitterUtils.getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);

        // Only a successful Google login closes this screen. A cancelled or failed one leaves the
        // login buttons available.
        if (requestCode == REQUEST_CODE_GOOGLE_LOGIN && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (Session.getActiveSession() != null) {
            // The callback is added in onStart and removed in onStop through cancelFacebookCalls,
            // so session changes are handled only while the screen is visible.
            Session.getActiveSession().addCallback(fbSessionStatusCallback);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        requestQueue.cancelAll(RequestFilters.all());
        // Cancelled requests never reach their listeners, so the login controls are reset here.
        hideProgress();

        cancelFacebookCalls();
    }

    @OnClick(R.id.twitterLoginBtn)
    protected void onClickTwitterLogin() {
        // The authorization result returns through onActivityResult, which forwards it to the same
        // Twitter client.
        TwitterUtils.getTwitterAuthClient().authorize(this, new TwitterLoginCallback());
    }

    @OnClick(R.id.googleLoginBtn)
    protected void onClickGoogleLogin() {
        // A RESULT_OK answer to this request code makes onActivityResult finish this activity.
        startActivityForResult(new Intent(this, GoogleAuthenticateActivity.class), REQUEST_CODE_GOOGLE_LOGIN);
    }

    /**
     * Only the two bound buttons are toggled. The Google button has no field and stays enabled.
     */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        facebookButton.setEnabled(false);
        twitterButton.setEnabled(false);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
        facebookButton.setEnabled(true);
        twitterButton.setEnabled(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Session session = Session.getActiveSession();
        // The session state and the publish flag are saved together, so onCreate can restore both.
        Session.saveSession(session, outState);
        outState.putBoolean(KEY_FB_FLAG, requestedPublishPermissions);
    }

    /**
     * Removes the shared callback from the active session, so later status changes no longer
     * trigger a server login.
     */
    public void cancelFacebookCalls() {
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().removeCallback(fbSessionStatusCallback);
        }
    }

    private void requireFBLogin(List<String> permissions, List<String> writePermissions) {
        Session session = Session.getActiveSession();
        // Cleared first so the callback may ask once for publish permissions during this login.
        requestedPublishPermissions = false;

        // A session that is neither opened nor closed is fresh, so it is opened for read with the
        // requested permissions, and the write list is stored on the callback. Otherwise
        // openActiveSession is called with the login UI allowed, and the callback keeps the write
        // list from its last setting.
        if (!session.isOpened() && !session.isClosed()) {
            session.openForRead(new Session.OpenRequest(this)
                    .setCallback(
                            fbSessionStatusCallback.writePermissions(writePermissions))
                    .setPermissions(permissions));
        } else {
            Session.openActiveSession(this, true, fbSessionStatusCallback);
        }
    }

    @OnClick(R.id.fbLoginButton)
    public void onClickFacebookLogin() {
        requireFBLogin(BaseFbActivity.READ_PERMISSIONS, BaseFbActivity.WRITE_PERMISSIONS);
    }

    /**
     * Sends the Facebook access token to the server and shows progress until the request answers.
     */
    public void onFacebookAuthenticated(final Session session) {
        showProgress();
        requestQueue.add(new LoginRequest(session.getAccessToken(), new RequestListener<Pair<String, User>>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                ErrorUtils.showErrorMsg(VisorAuthenticateActivity.this, error);

                // Error code 8 asks again for the email read permission through the same callback,
                // which reruns this login once the session reports the new state. Code 560
                // discards the stored token and restarts Facebook login. Any other code only shows
                // the message.
                if (ErrorUtils.getErrorCode(error) == 8) {
                    session.requestNewReadPermissions(new Session.NewPermissionsRequest(
                            VisorAuthenticateActivity.this, "email")
                            .setCallback(fbSessionStatusCallback));
                } else if (ErrorUtils.getErrorCode(error) == 560) {
                    session.closeAndClearTokenInformation();
                    requireFBLogin(BaseFbActivity.READ_PERMISSIONS, BaseFbActivity.WRITE_PERMISSIONS);
                }
            }

            @Override
            public void onResponse(Pair<String, User> response) {
                hideProgress();
                onSuccessfulLogin(response);
            }
        }));
    }

    /**
     * The pair's first value is passed as the token and its second as the user, the reverse order
     * of the SetUserTask parameters.
     */
    private void onSuccessfulLogin(Pair<String, User> response) {
        new SetUserTask(response.second, response.first).execute();
    }

    /**
     * Posts the Twitter token, its secret and the email to the login endpoint. The response is
     * parsed by LoginParser into the same token and user pair as the Facebook path.
     */
    private void makeTwitterLogin(final TwitterAuthToken twitterAuthToken, String email) {
        showProgress();
        requestQueue.add(new ApiRequest<>(Request.Method.POST, Urls.loginWithTwitter(),
                new RequestListener<Pair<String, User>>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                ErrorUtils.showErrorMsg(VisorAuthenticateActivity.this, error);
            }

            @Override
            public void onResponse(Pair<String, User> response) {
                hideProgress();
                onSuccessfulLogin(response);
            }
        }, new LoginParser()).withParam("token", twitterAuthToken.token)
                .withParam("tokenSecret", twitterAuthToken.secret)
                .withParam("email", email));
    }

    /**
     * Follows the AsyncTask sequence: progress is shown on the main thread, the user is stored on
     * a background thread, and the navigation runs back on the main thread after storing
     * completes.
     */
    private class SetUserTask extends AsyncTask<Void, Void, Void> {
        private final User user;
        private final String token;

        SetUserTask(User user, String token) {
            this.user = user;
            this.token = token;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread, so any storage work in setUser does not block the UI.
            userManager.setUser(user, token);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // This runs only after setUser has finished, so the statistics service and the
            // username check below see the stored user.
            AppStatisticsService.start(VisorAuthenticateActivity.this);
            hideProgress();
            finish();

            // A user without a username goes to username selection. Otherwise the launch counter
            // is increased before the main screen opens.
            if (!userManager.hasChosenUsername()) {
                ActivityNavUtils.startChooseUsername(VisorAuthenticateActivity.this);
            } else {
                preferences.increaseNumberOfLaunchTimes();
                ActivityNavUtils.startMain(VisorAuthenticateActivity.this);
            }
        }
    }

    /**
     * On success the auth token is kept and the email is requested before logging in. If the email
     * request fails, only a toast is shown and no server login is sent.
     */
    private class TwitterLoginCallback extends Callback<TwitterSession> {
        @Override
        public void success(Result<TwitterSession> twitterSessionResult) {
            TwitterSession session = twitterSessionResult.data;
            final TwitterAuthToken token = session.getAuthToken();

            TwitterUtils.getTwitterAuthClient().requestEmail(session, new Callback<String>() {
                @Override
                public void success(Result<String> stringResult) {
                    makeTwitterLogin(token, stringResult.data);
                }

                @Override
                public void failure(TwitterException e) {
                    Toast.makeText(VisorAuthenticateActivity.this, "No email available.", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void failure(TwitterException e) {
            Toast.makeText(VisorAuthenticateActivity.this, "Ooops...login with Twitter failed...",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called on every state change of the session it is registered on. States where the session is
     * not opened are ignored.
     */
    private class FbOpenForReadCallback implements Session.StatusCallback {
        private List<String> writePermissions = new ArrayList<>();

        public FbOpenForReadCallback writePermissions(List<String> permissions) {
            writePermissions = permissions;
            return this;
        }

        @Override
        public void call(Session session, SessionState state, Exception exception) {
            if (session.isOpened()) {
                // Example: with write list [publish] and granted [email], the first call asks for
                // publish. If the user refuses, the next call finds the flag set and does nothing,
                // so login does not proceed.
                if (hasRequiredPermissions(session)) {
                    onFacebookAuthenticated(session);
                } else if (!requestedPublishPermissions && !writePermissions.isEmpty()) {
                    // The flag is set before the request, so the callback fired by this same
                    // request cannot ask a second time.
                    requestedPublishPermissions = true;
                    session.requestNewPublishPermissions(
                            new Session.NewPermissionsRequest(VisorAuthenticateActivity.this, writePermissions));
                }
            }
        }

        private boolean hasRequiredPermissions(Session session) {
            // An empty write list counts as satisfied, so a read-only login goes straight to the
            // server.
            return writePermissions.isEmpty() || session.getPermissions().containsAll(writePermissions);
        }
    }

}
