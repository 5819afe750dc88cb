/*
 * Takes a location from an intent extra and, if a user is logged in, posts its latitude and
 * longitude to the user-update endpoint and waits for the reply. The extra comes either from the
 * fused location provider through pendingIntent() or from process(). Both paths use the same extra
 * key, so onHandleIntent() treats them alike. criteria() builds a medium-accuracy Criteria that
 * requires no speed, altitude or bearing.
 */
package com.melritix.android.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.melritix.android.dependencies.SingletonQueue;
import com.melritix.android.http.Urls;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.http.request.RequestFuture;
import com.melritix.android.model.UserManager;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Sends received locations of the logged in user to the API.
 */
public class LocationUpdateService extends InjectedIntentService {

    public static final long MIN_DISTANCE = 500L; // .3 miles

    /**
     * 30 minutes is 1,800,000 ms; FASTEST_INTERVAL below is 5 minutes, which is 300,000 ms.
     */
    public static final long UPDATE_INTERVAL = TimeUnit.MINUTES.toMillis(30);

    public static final long FASTEST_INTERVAL = TimeUnit.MINUTES.toMillis(5);

    private static final String TAG = LocationUpdateService.class.getSimpleName();

    @SingletonQueue
    @Inject
    RequestQueue requestQueue;

    @Inject
    UserManager userManager;

    /**
     * A PendingIntent made with the same request code and an equal Intent refers to the same
     * registration, so repeated pendingIntent() calls give one target.
     */
    private static final int REQUEST_CODE = 500;

    public static Criteria criteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_MEDIUM);
        criteria.setSpeedRequired(false);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        return criteria;
    }

    public static PendingIntent pendingIntent(Context context) {
        Intent intent = new Intent(context, LocationUpdateService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, REQUEST_CODE, intent, 0);
        return pendingIntent;
    }

    public static void process(Context context, Location location) {
        Intent intent = new Intent(context, LocationUpdateService.class);
        intent.putExtra("com.google.android.location.LOCATION", location);
        context.startService(intent);
    }

    public LocationUpdateService() {
        super(LocationUpdateService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // The extras must be present; a missing key gives null, which is only logged.
            Location location = (Location) intent.getExtras().getParcelable("com.google.android.location.LOCATION");
            if (location == null) {
                Log.w(TAG, "onHandleIntent received null location ...");
            } else {
                Log.d(TAG, "onHandleIntent " + location.toString());
                updateUserWithLocation(location);
            }
        }
    }

    private void updateUserWithLocation(Location location) {
        try {
            if (userManager.isLoggedIn()) {
                RequestFuture future = RequestFuture.newFuture();
                // Coordinates are sent as decimal strings; for example, longitude -0.5 becomes
                // "-0.5".
                requestQueue.add(new ApiRequest<>(Request.Method.POST, Urls.updateUser(), future).withParam("longitude", "" + location
                        .getLongitude()).withParam("latitude", "" + location.getLatitude()).withAuth());
                // Blocks until the reply comes; on failure the exception is printed and the
                // success log below is skipped.
                future.get();
                Log.d(TAG, "Successfully updated user location to :" + location.toString());
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }
}
