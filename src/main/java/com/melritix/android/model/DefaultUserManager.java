/*
 * Keeps the signed-in user in two places: a UserDb row, and an Android account of type
 * com.melritix.android that holds the write auth token. The user counts as logged in only when
 * both exist. setUser writes the row, replaces any existing accounts of that type with one named
 * by the email, and stores the token. logoutUser undoes this on a background thread after asking
 * the server to end the session. Reads go through getUser, which caches the row in memory, and
 * every write path clears that cache so the next read reloads it.
 */
package com.melritix.android.model;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.facebook.Session;
import com.melritix.android.db.UserDb;
import com.melritix.android.db.impl.DefaultUserDb;
import com.melritix.android.dependencies.SingletonQueue;
import com.melritix.android.http.HttpAuthenticator;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.http.request.RequestFuture;
import com.melritix.android.model.domain.MapVenue;
import com.melritix.android.model.domain.User;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.util.PlayServicesUtil;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

/**
 * The default UserManager implementation.
 */

public class DefaultUserManager implements UserManager {

    private static final String TAG = DefaultUserManager.class.getSimpleName();

    @Inject
    VisorAppPreferences visorAppPreferences;
    @Inject
    AccountManager accountManager;
    @Inject
    HttpAuthenticator httpAuthenticator;
    @Inject
    UserDb userDb;
    @Inject
    CrashReporter crashReporter;
    @Inject
    Context context;
    @SingletonQueue
    @Inject
    RequestQueue requestQueue;

    /**
     * A single thread runs logout tasks one at a time, so two logout requests never overlap each
     * other.
     */
    private Executor logoutExecutor = Executors.newSingleThreadExecutor();

    /**
     * Holds the last user read from the database; null means it is not loaded yet or has been
     * invalidated, and getUser reloads it on demand.
     */
    private User cachedUser;

    @Override
    public void setUser(User user, String authToken) {
        // Locks on the DefaultUserDb class object, the same monitor used by getUser and the logout
        // task, so database access in this class is serialized.
        synchronized (DefaultUserDb.class) {
            userDb.createUser(user);
        }
        // Old accounts of this type are removed first so that getVisorAccount, which takes the
        // first account found, returns the one added below.
        removeVisorAndroidAccounts();
        
        Account account = new Account(user.getEmail(), "com.melritix.android");
        // addAccountExplicitly returns false if the account could not be added; the result is only
        // logged, and the token is set in either case.
        boolean result = accountManager.addAccountExplicitly(account, "no_pass", null);
        Log.d(TAG, "Add new account result : " + result);

        accountManager.setAuthToken(account, "com.melritix.android.TOKEN_WRITE", authToken);
        // Clearing the cache makes the next getUser read the row just written.
        cachedUser = null;
        
        crashReporter.setUser(user);
    }

    @Override
    public void updateUserData(User user) {
        synchronized (DefaultUserDb.class) {
            userDb.createUser(user);
        }
        crashReporter.setUser(user);
        cachedUser = null;
    }

    @Override
    public Future logoutUser() {
        FutureTask<Void> future = new FutureTask(new Callable<Void>() {

            @Override
            public Void call() {
                //First ask webserver to terminate our session
                RequestFuture<Void> oAuthFuture = RequestFuture.newFuture();
                // The server-side logout is sent before any local state is cleared, while the
                // account still exists.
                requestQueue.add(new ApiRequest<Void>(Request.Method.GET, Urls.logout(), oAuthFuture, new NoOpParser()).withAuth());
                try {
                    // Blocks the executor thread until the request finishes; a failure is printed
                    // and ignored so local cleanup still runs.
                    oAuthFuture.get();
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }

                //Then clear from sqlite
                synchronized (DefaultUserDb.class) {
                    userDb.deleteUser();
                }

                //Then clear Play Services state
                try {
                    // Any exception here is caught so that the remaining cleanup steps still run.
                    PlayServicesUtil.clear(context);
                } catch (Exception e) {
                    e.printStackTrace();
                } 

                //Clear preferences
                visorAppPreferences.clearPreferences();

                //Close facebook session
                Session session = Session.getActiveSession();
                if (session != null) {
                    session.closeAndClearTokenInformation();
                }

                //Clear account
                removeVisorAndroidAccounts();

                //Clear cached user
                cachedUser = null;

                return null;
            }

        });

        // The task runs on the logout executor, and a caller can wait on the returned Future,
        // whose get yields null once cleanup is done.
        logoutExecutor.execute(future);
        return future;
    }

    private void removeVisorAndroidAccounts() {
        Account[] accounts = accountManager.getAccountsByType("com.melritix.android");
        for (Account acc : accounts) {
            try {
                // getResult blocks until the removal completes, so this method, which setUser
                // calls on its caller's thread, should run off the main thread.
                accountManager.removeAccount(acc, null, null).getResult();
            } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public User getUser() {
        synchronized (DefaultUserDb.class) {
            // The check and the load both happen under the lock, so two threads calling at once
            // read the row only once.
            if (cachedUser == null) {
                cachedUser = userDb.getUser();
            }
            // Returns null when no user row exists, and isLoggedIn treats that as logged out.
            return cachedUser;
        }
    }

    @Override
    public boolean hasPhoneNumber() {
        if (getUser() != null) {
            String phoneNo = getUser().getPhone();
            // A phone number counts only if it contains a non-whitespace character; for " "
            // isEmpty is false but the trimmed length is 0, so the result is false.
            if (!TextUtils.isEmpty(getUser().getPhone()) && phoneNo.trim().length() > 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    @Override
    public String getAuthToken() throws AuthFailureError {
        return httpAuthenticator.getAuthToken();
    }

    @Override
    public boolean isLoggedIn() {
        User user = getUser();
        Account account = getVisorAccount();
        // Both the database row and an account must be present, and either one alone reads as
        // logged out.
        return user != null && account != null;
    }

    @Override
    public boolean needsToValidateAccount() {
        // Assumes a stored user exists; returns false when the user has no validation record,
        // otherwise true if the invitation or the phone check is still incomplete.
        return getUser().getValidation() != null &&
                (!getUser().getValidation().isInvitationCompleted()
                        || !getUser().getValidation().isPhoneValidated());
    }

    @Override
    public boolean hasValidatedPhone() {
        return getUser().getValidation().isPhoneValidated();
    }

    @Override
    public boolean hasAddedCity() {
        return !TextUtils.isEmpty(getUser().getCity());
    }

    @Override
    public boolean hasChosenUsername() { return !TextUtils.isEmpty(getUser().getUserName()); }

    @Override
    public boolean isJobMine(VisorJob job) {
        if (job.getCreator() != null && job.getCreator().getUser() != null) {
            // Relies on the current user's id being non-null, because equals is called on it.
            return getUser().getId().equals(job.getCreator().getUser().getId());
        } else {
            return false;
        }
    }

    @Override
    public boolean isClaimedByMe(VisorJob job) {
        // When a claimer exists, its user and that user's id must be present for this comparison.
        return job.getClaimer() != null && job.getClaimer().getUser().getId().equals(getUser().getId());
    }

    @Override
    public boolean lastPostIsMine(MapVenue venue) {
        // False when the venue has no last-post creator; otherwise true only if that creator
        // equals the current user's id.
        return venue.getLastPostCreator() != null
                &&venue.getLastPostCreator().equals(getUser().getId());
    }

    private Account getVisorAccount() {
        Account[] accounts = accountManager.getAccountsByType("com.melritix.android");
        // Returns the first account of the app's type, or null when there is none.
        if (accounts.length > 0) {
            return accounts[0];
        }
        return null;
    }
}
