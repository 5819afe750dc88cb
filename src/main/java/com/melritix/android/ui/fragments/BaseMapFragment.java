/*
 * Abstract base for map screens built on SupportMapFragment, with the same setup as the plain
 * fragment base. Marker interfaces decide injection, network queue lifetime and bus registration,
 * while the Google location client is always built and is connected between onStart and onStop.
 * Once connected, it requests one location fix and passes the first fix it ever sees to
 * onInitialLocationReceived; a flag in the saved state keeps that hook from firing again after
 * recreation. Camera helpers move or animate the map to the last GPS fix, a given point, the
 * current position or a set of points, and runIfInRange gates an action on distance to a job's
 * venue.
 */
package com.melritix.android.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.melritix.android.R;
import com.melritix.android.activity.BaseActivity;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.dependencies.Injector;
import com.melritix.android.dependencies.RegisteredComponent;
import com.melritix.android.event.bus.Bus;
import com.melritix.android.http.RequestFilters;
import com.melritix.android.location.TimeoutLocationListener;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.tracking.Analytics;
import com.melritix.android.ui.widgets.ProximaTypefaceSpan;
import com.melritix.android.util.DistanceUtils;

import java.util.Collection;

import javax.inject.Inject;

public abstract class BaseMapFragment extends SupportMapFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * The zoom used by the camera helpers when the caller gives no level.
     */
    public static final int MAP_DEFAULT_ZOOM = 15;
    private static final String TAG = BaseMapFragment.class.getSimpleName();
    /**
     * The Bundle key under which initialLocationReceived survives recreation.
     */
    private static final String KEY_FIRST_LOC_RECEIVED = "key_first_locaiton";
    @Inject
    RequestQueue requestQueue;
    @Inject
    Bus bus;
    @Inject
    Analytics analytics;
    /**
     * Created on the first showProgress call and reused after that.
     */
    private ProgressDialog progressDialog;
    private GoogleApiClient locationClient;
    /**
     * Set once the first fix has been handled; it is saved and restored so a recreated screen does
     * not repeat the initial-location hook.
     */
    private boolean initialLocationReceived = false;
    /**
     * Holds only the latest range check, so onStop can cancel it.
     */
    private TimeoutLocationListener timeoutLocationListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof InjectedComponent) {
            ((Injector) getActivity().getApplication()).inject(this);
        }
        // The flag is restored before onStart connects, so if a fix was already handled before
        // recreation, the next fix is ignored.
        if (savedInstanceState != null) {
            initialLocationReceived = savedInstanceState.getBoolean(KEY_FIRST_LOC_RECEIVED, false);
        }
        // Unlike the plain fragment base, every map fragment gets a location client, so
        // runIfInRange and getLocationOnce can always reach it.
        locationClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this instanceof NetworkComponent) {
            requestQueue.start();
        }
        if (this instanceof RegisteredComponent) {
            bus.register(this);
        }
        locationClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this instanceof NetworkComponent) {
            requestQueue.cancelAll(RequestFilters.all());
            requestQueue.stop();
        }
        if (this instanceof RegisteredComponent) {
            bus.unregister(this);
        }
        locationClient.disconnect();
        if (timeoutLocationListener != null) {
            // Cancels a range check that is still waiting; its progress dialog is dismissed on the
            // next line.
            timeoutLocationListener.cancel();
        }
        dismissProgress();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the flag across rotation so onCreate can restore it.
        outState.putBoolean(KEY_FIRST_LOC_RECEIVED, initialLocationReceived);
    }

    protected void initMapToLastLocation(boolean withAnimation) {
        initMapToLastLocation(withAnimation, MAP_DEFAULT_ZOOM);
    }

    public void moveMapToCurrentLocation() {
        // Does nothing while disconnected; otherwise one immediate fix animates the camera to that
        // point at the default zoom.
        if (locationClient.isConnected()) {
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setNumUpdates(1);
            locationRequest.setInterval(0);
            // An anonymous listener keeps this fix out of onLocationChanged, so it never counts as
            // the initial location.
            LocationServices.FusedLocationApi.requestLocationUpdates(locationClient, locationRequest, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), MAP_DEFAULT_ZOOM));
                }
            });
        }
    }

    protected void initMapToLastLocation(boolean withAnimation, float zoomLevel) {
        Log.d(TAG, "initMapToLastLocation : withAnimation = " + withAnimation + ", zoomLevel = " + zoomLevel);
        LocationManager locationManager = ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE));
        // Reads only the GPS provider's cached fix without waiting for a new one, so the result
        // can be null.
        Location myLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (myLocation != null) {
            Log.d(TAG, "Moving map to last known location : " + myLocation);
            if (withAnimation) {
                getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), zoomLevel));
            } else {
                getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), zoomLevel));
            }
        } else {
            Log.d(TAG, "No location found, just zooming in...");
            // With no fix, the camera keeps its current target and only changes zoom, and it
            // always animates whatever withAnimation says.
            getMap().animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(getMap().getCameraPosition().target).zoom(zoomLevel).build()));
        }
    }

    protected void moveMapToLocation(LatLng latLng, boolean withAnimation) {
        moveMapToLocation(latLng, withAnimation, MAP_DEFAULT_ZOOM);
    }

    protected void moveMapToLocation(LatLng latLng, boolean withAnimation, float zoomLevel) {
        Log.d(TAG, "moveMapToLocation : [" + latLng + "], withAnimation = " + withAnimation + ", zoomLevel = " + zoomLevel);
        // withAnimation chooses a smooth camera move over an instant jump; the zoom defaults to 15
        // through the shorter overload.
        if (withAnimation) {
            getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
        } else {
            getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
        }
    }

    public RequestQueue getRequestQueue() {
        if (!(this instanceof NetworkComponent)) {
            throw new IllegalStateException("Make your fragment implement NetworkFragment if you need an RequestQueue.");
        }
        return requestQueue;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Every connection, including a reconnect after each onStart, asks for a fresh fix; the
        // flag in onLocationChanged still limits the hook to one call.
        getLocationOnce();
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    protected void getLocationOnce() {
        if (locationClient.isConnected()) {
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setNumUpdates(1);
            locationRequest.setInterval(0);
            // Registers this fragment itself as the listener, so the fix arrives in
            // onLocationChanged below.
            LocationServices.FusedLocationApi.requestLocationUpdates(locationClient, locationRequest, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(getClass().getSimpleName(), "onLocationChanged: " + location);
        // Only notify about the first location received.
        if (!initialLocationReceived) {
            initialLocationReceived = true;
            onInitialLocationReceived(location);
        }
    }

    /**
     * LIFECYCLE CALLBACK
     */

    protected void onInitialLocationReceived(Location initialLocation) {
        // Subclasses override this to react to the first fix; the base version only logs it.
        Log.d(getClass().getSimpleName(), "onInitialLocationReceived: " + initialLocation);
    }

    protected void showProgress(int messageId) {
        showProgressDialog(getString(messageId));
    }

    protected void showProgress() {
        showProgress(R.string.loading);
    }

    protected void showProgress(String message) {
        showProgressDialog(message);
    }

    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showProgressDialog(String message) {
        // One dialog is reused, so a second call replaces the message rather than opening another
        // dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    protected void setTitle(int messageId) {
        setTitle(getString(messageId));
    }

    protected void setTitle(String message) {
        SpannableString title = new SpannableString(message);
        // The span covers the whole text; the cast requires the host activity to be a
        // BaseActivity.
        title.setSpan(new ProximaTypefaceSpan(getActivity()), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(title);
    }

    protected void setSubtitle(int messageId) {
        setSubtitle(getString(messageId));
    }

    protected void setSubtitle(String message) {
        SpannableString title = new SpannableString(message);
        title.setSpan(new ProximaTypefaceSpan(getActivity()), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((BaseActivity) getActivity()).getSupportActionBar().setSubtitle(title);
    }

    public void runIfInRange(final VisorJob job, final int maxDistance, final String failMessage, final Runnable operation) {
        // Uses the default location wait from DistanceUtils as the timeout.
        runIfInRange(job, maxDistance, failMessage,operation, DistanceUtils.WAIT_FOR_LOCATION_TIMEOUT_MS);
    }

    public void runIfInRange(VisorJob job, int maxDistance, String failMessage, Runnable operation, long timeoutInMs) {
        // When location is not connected, the operation runs at once with no distance check.
        if (!locationClient.isConnected()) {
            Log.w(BaseMapFragment.class.getSimpleName(), " Location client not connected ! Skipping distance checks");
            operation.run();
        } else {
            LocationRequest request = LocationRequest.create();
            // One update with zero interval asks for a single immediate fix.
            request.setNumUpdates(1);
            request.setInterval(0);
            showProgress(R.string.getting_location);
            // Stored before the request is made so onStop can cancel it; the value returned by
            // start() is what gets registered.
            timeoutLocationListener = new RangeUpdateListener(timeoutInMs, operation, job, maxDistance, failMessage);
            LocationServices.FusedLocationApi.requestLocationUpdates(locationClient, request, timeoutLocationListener.start());
        }
    }

    protected void animateToIncludePoints(Collection<LatLng> points) {
        // Every point goes into one bounds box; with an empty collection,
        // LatLngBounds.Builder.build throws an IllegalStateException.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng : points) {
            builder.include(latLng);
        }
        LatLngBounds bounds = builder.build();
        // The padding is read in pixels from a dimension resource and is kept clear on each side
        // of the bounds.
        int mapPadding = getResources().getDimensionPixelSize(R.dimen.BU7);
        CameraUpdate zoom = CameraUpdateFactory.newLatLngBounds(bounds, mapPadding);
        getMap().animateCamera(zoom);
    }

    /**
     * Applies the same gate as the plain fragment's listener, but its target is the job's venue
     * coordinates.
     */
    private class RangeUpdateListener extends TimeoutLocationListener {
        Runnable operation;
        VisorJob job;
        int maxDistance;
        String failMsg;

        public RangeUpdateListener(long timeoutInMs, Runnable operation, VisorJob job, int maxDistance, String failMsg) {
            super(timeoutInMs);
            this.operation = operation;
            this.job = job;
            this.maxDistance = maxDistance;
            this.failMsg = failMsg;
        }

        @Override
        public void onLocationTimeout() {
            // On timeout the progress dialog is closed and the operation runs without a distance
            // check.
            dismissProgress();
            operation.run();
        }

        @Override
        public void onLocationChanged(Location location) {
            super.onLocationChanged(location);
            dismissProgress();
            // The venue is looked up when the fix arrives; with maxDistance 150 and accuracy 60
            // the limit is 210, so a venue 200 away passes.
            if (DistanceUtils.distanceBetween(location, job.getVenue().getCoordinates().getLatLng())
                    <= maxDistance + location.getAccuracy()) {
                operation.run();
            } else {
                Toast.makeText(getActivity(), failMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
