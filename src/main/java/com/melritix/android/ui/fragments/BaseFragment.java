/*
 * Shared base for app fragments whose extra behaviour is switched on by marker interfaces.
 * InjectedComponent triggers injection from the Application in onCreate, NetworkComponent starts
 * and stops the RequestQueue, RegisteredComponent registers with the Bus, and
 * LocationAwareFragment builds and connects a Google location client. onStart and onStop pair each
 * of these up, so the queue, the bus registration and the location connection live only while the
 * fragment is started. It also offers one reusable progress dialog, action-bar title helpers in a
 * custom typeface, and runIfInRange, which gates an action on the device being near a given point.
 */
package com.melritix.android.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.melritix.android.R;
import com.melritix.android.activity.BaseActivity;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.dependencies.Injector;
import com.melritix.android.dependencies.RegisteredComponent;
import com.melritix.android.event.bus.Bus;
import com.melritix.android.http.RequestFilters;
import com.melritix.android.location.LocationAwareFragment;
import com.melritix.android.location.TimeoutLocationListener;
import com.melritix.android.tracking.Analytics;
import com.melritix.android.ui.widgets.ProximaTypefaceSpan;
import com.melritix.android.util.DistanceUtils;
import com.melritix.android.util.LocationUtils;

import javax.inject.Inject;

/**
 * Logic common to most of the Visor Fragments.
 */
public class BaseFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * These three injected fields are filled in onCreate only when the subclass implements
     * InjectedComponent; otherwise they stay null.
     */
    @Inject
    RequestQueue requestQueue;
    @Inject
    Bus bus;
    @Inject
    Analytics analytics;
    /**
     * Created on the first showProgress call and reused for every later message.
     */
    private ProgressDialog progressDialog;
    /**
     * Built only for LocationAwareFragment subclasses, so it is null for every other fragment.
     */
    private GoogleApiClient locationClient;
    /**
     * Holds the most recent range check so onStop can cancel it; a newer runIfInRange call
     * replaces it.
     */
    private TimeoutLocationListener timeoutLocationListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onStart touches requestQueue or bus; the cast
        // requires the Application to implement Injector.
        if (this instanceof InjectedComponent) {
            ((Injector)getActivity().getApplication()).inject(this);
        }
        if (this instanceof LocationAwareFragment) {
            locationClient = new GoogleApiClient.Builder(getActivity())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View fields are bound only once the view exists, so subclasses can use them from this
        // point on.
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
        if (this instanceof LocationAwareFragment) {
            locationClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this instanceof NetworkComponent) {
            // Pending requests are cancelled before the queue stops, so responses are not
            // delivered to a stopped fragment.
            requestQueue.cancelAll(RequestFilters.all());
            requestQueue.stop();
        }
        if (this instanceof RegisteredComponent) {
            bus.unregister(this);
        }
        if (this instanceof LocationAwareFragment) {
            locationClient.disconnect();
        }
        // A range check from runIfInRange may still be waiting for a fix; it is cancelled here and
        // its progress dialog is dismissed next.
        if (timeoutLocationListener != null) {
            timeoutLocationListener.cancel();
        }
        dismissProgress();
    }

    /**
     * Starts a progress dialog with the given message.
     * @param messageId - the message for the progress dialog
     */
    protected void showProgress(int messageId) {
        showProgressDialog(getString(messageId));
    }

    /**
     * Starts a progress dialog with the default loading string.
     * @see com.melritix.android.ui.fragments.BaseFragment#showProgress(int)
     * @see BaseFragment#dismissProgress()
     */
    protected void showProgress() {
        showProgress(R.string.loading);
    }

    protected void showProgress(String message) {
        showProgressDialog(message);
    }

    /**
     * Dismisses any existing progress dialog.
     * Does nothing if no progress dialog exists.
     * @see BaseFragment#showProgress()
     * @see BaseFragment#showProgress(int)
     * @see BaseFragment#showProgress(String)
     */
    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Starts a progress dialog with a given message.
     * @param message - message to show in the progress dialog
     */
    private void showProgressDialog(String message) {
        // One dialog is reused, so a second showProgress call changes the message instead of
        // stacking dialogs.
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
        // The span covers the whole string, from 0 to its length; the cast requires the host
        // activity to be a BaseActivity with a support action bar.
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

    public void dismissKeyboardFor(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public RequestQueue getRequestQueue() {
        // The queue is started and stopped only for NetworkComponent subclasses, so any other
        // caller gets an IllegalStateException.
        if (!(this instanceof NetworkComponent)) {
            throw new IllegalStateException("Make your fragment implement NetworkComponent if you need an RequestQueue.");
        }
        return requestQueue;
    }

    public Bus getBus() {
        // The bus registration in onStart and onStop only happens for RegisteredComponent
        // subclasses, hence this guard.
        if (!(this instanceof RegisteredComponent)) {
            throw new IllegalStateException("You must implement RegisteredComponent if you need bus events.");
        }
        return bus;
    }

    public void runIfInRange(final LatLng postLocation, final int maxDistance, final String failMessage, final Runnable operation) {
        // Uses the default location wait from DistanceUtils as the timeout.
        runIfInRange(postLocation, maxDistance, failMessage,operation, DistanceUtils.WAIT_FOR_LOCATION_TIMEOUT_MS);
    }

    public void runIfInRange(LatLng postLocation, int maxDistance, String failMessage, Runnable operation, long timeoutInMs) {
        // When location is not connected, the operation runs at once with no distance check, so
        // callers cannot count on the range being enforced.
        if (!locationClient.isConnected()) {
            Log.w(BaseFragment.class.getSimpleName(), " Location client not connected ! Skipping distance checks");
            operation.run();
        } else {
            LocationRequest request = LocationUtils.defaultRequest();
            // A single update with zero interval asks for one immediate fix.
            request.setNumUpdates(1);
            request.setInterval(0);
            showProgress(R.string.getting_location);
            // The listener is stored before updates are requested so onStop can cancel it; the
            // value returned by start() is what gets registered.
            timeoutLocationListener = new RangeUpdateListener(timeoutInMs, operation, postLocation, maxDistance, failMessage);
            LocationServices.FusedLocationApi.requestLocationUpdates(locationClient, request, timeoutLocationListener.start());
        }
    }

    /**
     * These callbacks are empty here; subclasses override the ones they need.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Runs the operation when one fix arrives within range, shows failMsg when it is out of range,
     * and runs the operation anyway on timeout.
     */
    private class RangeUpdateListener extends TimeoutLocationListener {
        Runnable operation;
        LatLng postLocation;
        int maxDistance;
        String failMsg;

        public RangeUpdateListener(long timeoutInMs, Runnable operation, LatLng postLocation, int maxDistance, String failMsg) {
            super(timeoutInMs);
            this.operation = operation;
            this.postLocation = postLocation;
            this.maxDistance = maxDistance;
            this.failMsg = failMsg;
        }

        @Override
        public void onLocationTimeout() {
            // The progress dialog is dismissed on timeout before the operation runs.
            dismissProgress();
            operation.run();
        }

        @Override
        public void onLocationChanged(Location location) {
            super.onLocationChanged(location);
            dismissProgress();
            // Accuracy widens the allowed radius: with maxDistance 100 and accuracy 30, a fix up
            // to 130 away passes and anything farther shows the toast.
            if (DistanceUtils.distanceBetween(location, postLocation) <= maxDistance + location.getAccuracy()) {
                operation.run();
            } else {
                Toast.makeText(getActivity(), failMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
