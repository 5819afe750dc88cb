/*
 * Handles two kinds of start request, chosen by the intent action, and each runs only when a user
 * is logged in. start() fetches the current user by id and stores the result through
 * UserManager.updateUserData(), and markAppOpen() posts an appOpened flag to the user-update
 * endpoint. Both wait for the reply, and errors are only printed, which leaves the stored user
 * data unchanged.
 */
package com.melritix.android.service;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.melritix.android.dependencies.SingletonQueue;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.http.request.RequestFuture;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.User;

import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

/**
 * Either refreshes the logged in user's data from the API or tells the API that the app was
 * opened.
 */
public class SyncUserService extends InjectedIntentService {

    private static final String ACTION_UPDATE_USER = "update_user_action";
    private static final String ACTION_UPDATE_APP_OPEN = "mark_app_open_action";

    @SingletonQueue
    @Inject
    RequestQueue requestQueue;

    @Inject
    UserManager userManager;

    public static void start(Context context) {
        Intent startUpdate = new Intent(context, SyncUserService.class);
        startUpdate.setAction(ACTION_UPDATE_USER);
        context.startService(startUpdate);
    }

    public static void markAppOpen(Context context) {
        Intent markAppOpen = new Intent(context, SyncUserService.class);
        markAppOpen.setAction(ACTION_UPDATE_APP_OPEN);
        context.startService(markAppOpen);
    }

    public SyncUserService() {
        super(SyncUserService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Any action other than ACTION_UPDATE_USER, including a null action, takes the app-open
        // branch below.
        if (ACTION_UPDATE_USER.equals(intent.getAction())) {
            RequestFuture<User> future = RequestFuture.newFuture();
            if (userManager.isLoggedIn()) {
                // The id comes from the currently stored user, and Parser<>(User.class) turns the
                // reply into the User that get() returns.
                requestQueue.add(new ApiRequest<>(Request.Method.GET, Urls.getUserById(userManager.getUser().getId()), future, new
                        Parser<>(User.class)).withAuth());

                try {
                    User user = future.get();
                    // Reached only when get() succeeds; an interrupted or failed request leaves
                    // the stored user as it was.
                    userManager.updateUserData(user);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (userManager.isLoggedIn()) {
                RequestFuture future = RequestFuture.newFuture();
                // appOpened is sent as Boolean.TRUE; the reply is awaited but not read.
                requestQueue.add(new ApiRequest<>(Request.Method.POST, Urls.updateUser(), future).withParam("appOpened", Boolean.TRUE)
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
    }
}
