/*
 * Runs on the IntentService worker thread. When a user is logged in, it queues an authenticated
 * GET for the alert counts on the shared Volley queue, then blocks on a RequestFuture until the
 * parsed result or an error arrives. A non-null result goes to NotificationsManager. Failures are
 * only logged, so the stored counts stay as they were.
 */
package com.melritix.android.service;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.melritix.android.dependencies.SingletonQueue;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.NotificationsParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.http.request.RequestFuture;
import com.melritix.android.model.NotificationsManager;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.NotificationsCount;

import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

/**
 * Fetches the unread alert counts of the logged in user and hands them to NotificationsManager.
 */
public class UpdateNotificationsService extends InjectedIntentService {

    private static final String TAG = UpdateNotificationsService.class.getSimpleName();

    @SingletonQueue
    @Inject
    RequestQueue requestQueue;

    @Inject
    UserManager userManager;

    @Inject
    NotificationsManager notificationsManager;

    public UpdateNotificationsService() {
        super(UpdateNotificationsService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Returns before any network call when nobody is logged in, which leaves the counts
        // untouched.
        if (!userManager.isLoggedIn()) {
            return;
        }
        RequestFuture<NotificationsCount> future = RequestFuture.newFuture();
        requestQueue.add(new ApiRequest<>(Request.Method.GET, Urls.alertCounts(), future, new NotificationsParser())
                .withAuth());
        try {
            // Blocking here is fine because onHandleIntent never runs on the main thread.
            NotificationsCount count = future.get();
            if (count != null) {
                notificationsManager.setNotificationsCount(count);
            }
        } catch (InterruptedException | ExecutionException e) {
            Log.w(TAG, e.toString());
        }
    }
}
