/*
 * Connects callers to the fused location provider. connect() and getLocationOnce() start this
 * service with an action, onCreate() builds and connects a location client, onStartCommand()
 * records the action, and onConnected() acts on it. The periodic action registers
 * LocationUpdateService's PendingIntent to receive updates, and the one-shot action hands the last
 * known location, if there is one, to LocationUpdateService.process(). In both cases the service
 * stops itself once connected, and onDestroy() disconnects the client.
 */
package com.melritix.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.TimeUnit;

/**
 * Connects a GoogleApiClient and, once connected, either schedules periodic location updates or
 * forwards the last known location once, then stops itself.
 */
public class LocationClientConnectService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = LocationClientConnectService.class.getSimpleName();

    private static final String ACTION_CONNECT_FOR_PERIODIC_UPDATES = "connect_for_periodic_updates";
    private static final String ACTION_GET_LOCATION_ONCE = "get_location_once";

    private GoogleApiClient locationClient;

    /**
     * Each start overwrites this field, so onConnected() acts on whichever action was stored last;
     * null or any other value makes it only stop the service.
     */
    private String action;

    public static void connect(Context context) {
        Intent intent = new Intent(context, LocationClientConnectService.class);
        intent.setAction(ACTION_CONNECT_FOR_PERIODIC_UPDATES);
        context.startService(intent);
    }

    public static void getLocationOnce(Context context) {
        Intent intent = new Intent(context, LocationClientConnectService.class);
        intent.setAction(ACTION_GET_LOCATION_ONCE);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        locationClient = new GoogleApiClient.Builder(this, this, this) //
                .addApi(LocationServices.API) //
                .build();

        if (!locationClient.isConnected()) {
            locationClient.connect();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        action = intent.getAction();

        // START_NOT_STICKY: if the process is killed, the system does not restart the service for
        // this request.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (locationClient != null) {
            locationClient.disconnect();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null; // Binder is not needed
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "GoogleApiClient.onConnected");

        LocationRequest request = new LocationRequest();
        if (ACTION_CONNECT_FOR_PERIODIC_UPDATES.equals(action)) {
            Log.d(TAG, "Connecting for periodic updates...");

            // The fastest we want to check is five minutes, with a regular interval of 30 minutes
            request.setFastestInterval(TimeUnit.MINUTES.toMillis(5));
            request.setInterval(TimeUnit.MINUTES.toMillis(30));
            request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            // Updates are delivered by starting LocationUpdateService through its PendingIntent,
            // not to a listener in this service.
            LocationServices.FusedLocationApi.requestLocationUpdates(locationClient, request, LocationUpdateService.pendingIntent
                    (this));
        } else if (ACTION_GET_LOCATION_ONCE.equals(action)) {
            Location location = LocationServices.FusedLocationApi.getLastLocation(locationClient);
            // getLastLocation() can return null, for example when no fix is cached; then nothing
            // is sent.
            if (location != null) {
                LocationUpdateService.process(this, location);
            }
        }
        // Reached for every action, so each connection is used once; stopSelf() leads to
        // onDestroy(), which disconnects the client.
        stopSelf();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // ignore
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e(TAG, "onConnectionFailed " + connectionResult.toString());
    }
}
