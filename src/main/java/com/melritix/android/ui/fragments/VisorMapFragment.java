/*
 * Shows a map of jobs and venues inside the visible region and reloads them from the server when
 * the camera moves or zooms far enough, the category filter changes, a search result comes back or
 * a jobs-updated event arrives. onViewCreated asks for the map asynchronously, and
 * MapReadyCallback runs setupMapSettings, which configures the map UI, installs the marker-click
 * and camera-change listeners and builds the VisorMapAdapter. getNearbyMapItemsBasedOnMapPosition
 * posts the visible bounds plus the filter under one request tag, and MapResponseListener updates
 * the result count and passes the data to the adapter. First-run, zoom, last center and
 * initial-load state survive recreation through saved state, while the filter is kept in the
 * arguments bundle. A chain of alpha-animated tooltips, paced by taps on a full-screen lock view,
 * leads the user from the search bar to the camera button.
 */
package com.melritix.android.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;
import com.melritix.android.R;
import com.melritix.android.activity.CreatePostActivity;
import com.melritix.android.activity.MapSearchActivity;
import com.melritix.android.dependencies.RegisteredComponent;
import com.melritix.android.event.JobsUpdatedEvent;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.VisorAppPreferences;
import com.melritix.android.model.domain.MapCategory;
import com.melritix.android.model.domain.MapFilter;
import com.melritix.android.model.domain.MapVenue;
import com.melritix.android.model.domain.MarkerKey;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.SimpleAnimationListener;
import com.melritix.android.ui.adapter.VisorMapAdapter;
import com.melritix.android.ui.adapter.VisorMapInfoAdapter;
import com.melritix.android.ui.widgets.TooltipLayout;
import com.melritix.android.util.ActivityNavUtils;
import com.melritix.android.util.DistanceUtils;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.MarkerGenerator;
import com.melritix.android.util.VisorMapMarkerIdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class VisorMapFragment extends BaseMapFragment implements NetworkComponent,
        RegisteredComponent {

    private static final String TAG = VisorMapFragment.class.getSimpleName();

    /**
     * Every map request carries this tag, so cancelAll can drop the previous one before a new
     * request is queued.
     */
    private static final String MAP_REQUEST_TAG = "map_request_tag";

    private static final String KEY_INITIAL_LOAD = "key_initial_load";

    private static final String KEY_FILTER = "key_filter";

    private static final String KEY_CURRENT_CENTER = "key_current_center";

    private static final String KEY_FIRST_RUN = "key_first_run";

    /**
     * The zoom must move by more than half a level before a reload: from 14, a zoom of 14.4 is
     * ignored and a zoom of 14.6 reloads.
     */
    private static final float ZOOM_CHANGE_THRESHOLD = 0.5f;

    private static final String KEY_ZOOM_LEVEL = "key_zoom_level";

    /**
     * Compared against DistanceUtils.distanceBetween for the old and new centers; only a larger
     * value counts as a significant pan.
     */
    private static final double CAMERA_POSITION_CHANGE_THRESHOLD = 250;

    /**
     * Search results come back to this fragment's onActivityResult under this code.
     */
    private static final int REQUEST_CODE_SEARCH = 111;

    /**
     * onActivityResult handles this code: a result carrying a cancelled job recenters the map on
     * that job's venue.
     */
    private static final int REQUEST_CODE_JOB_DETAILS = 124;

    /**
     * Both launches with this code go through getActivity().startActivityForResult, so the result
     * goes to the activity; this fragment's onActivityResult never checks the code.
     */
    private static final int CREATE_POST_REQUEST_CODE = 235;

    /**
     * Used as the restore fallback for currentZoomLevel and as the zoom for every programmatic
     * move in this class.
     */
    private static final float DEFAULT_ZOOM = 14;

    /**
     * Set by the injection adapter's injectMembers; it provides the tooltip flags and the switches
     * that turn them off.
     */
    @Inject
    VisorAppPreferences appPreferences;

    /**
     * Passed on to every VisorMapAdapter created in setupMapSettings.
     */
    @Inject
    UserManager userManager;

    //local data members

    @InjectView(R.id.mapParent)
    RelativeLayout mapContainer;

    @InjectView(R.id.cancel_search_button)
    View cancelSearchBtn;

    @InjectView(R.id.map_search_text)
    TextView mapSearchText;

    @InjectView(R.id.map_search_results_number_layout)
    RelativeLayout mapSearchResultsLayout;

    @InjectView(R.id.map_search_results_number)
    TextView mapSearchResultsNumber;

    @InjectView(R.id.map_search_results_progress)
    ProgressBar mapSearchResultsProgress;

    @InjectView(R.id.search_tooltip_layout)
    TooltipLayout searchTooltipLayout;

    @InjectView(R.id.camera_tooltip_layout)
    TooltipLayout cameraTooltipLayout;

    @InjectView(R.id.camera_explanation_tooltip_layout)
    TooltipLayout cameraExplanationTooltipLayout;

    /**
     * Made visible while a tooltip is showing, so taps land here; its click listener advances or
     * hides whichever tooltip is fully opaque.
     */
    @InjectView(R.id.lock_view)
    View lockView;

    /**
     * Null until the map is first ready, which is why onPause and onStop check it; it is rebuilt
     * each time setupMapSettings runs.
     */
    VisorMapAdapter mapAdapter;

    /**
     * Center at the last reload and the baseline for the pan threshold; null until the first
     * camera change or a restore.
     */
    private LatLng currentCenter;

    /**
     * Zoom at the last reload and the baseline for the zoom threshold; on the first run it is also
     * the zoom used by initMapToLastLocation.
     */
    private float currentZoomLevel = DEFAULT_ZOOM;

    /**
     * Current category and query; it is read on every request and stored in the arguments bundle,
     * not in the saved state.
     */
    private MapFilter filter = new MapFilter();

    /**
     * Stays true until the map is first ready; after that, setupMapSettings reloads in place
     * instead of moving to the last location.
     */
    private boolean firstRun = true;

    /**
     * Lets the initial-load analytics in MapResponseListener fire for the first successful
     * response only.
     */
    private boolean mapInitialLoad = true;

    /**
     * The empty arguments bundle matters: onSaveInstanceState writes the filter into
     * getArguments() and onCreate reads it back, and both would fail on a fragment with no
     * arguments.
     */
    public static VisorMapFragment newInstance() {
        VisorMapFragment f = new VisorMapFragment();
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            // A missing first-run flag defaults to true, while a missing initial-load flag reads
            // as false.
            firstRun = savedInstanceState.getBoolean(KEY_FIRST_RUN, true);
            mapInitialLoad = savedInstanceState.getBoolean(KEY_INITIAL_LOAD);
            currentZoomLevel = savedInstanceState.getFloat(KEY_ZOOM_LEVEL, DEFAULT_ZOOM);

            // onSaveInstanceState always writes this key, even when currentCenter is null, in
            // which case null is restored.
            if (savedInstanceState.containsKey(KEY_CURRENT_CENTER)) {
                currentCenter = savedInstanceState.getParcelable(KEY_CURRENT_CENTER);
            }

            // The filter comes from the arguments because onSaveInstanceState puts it there. It is
            // only read on recreation, so a filter in a fresh instance's arguments is ignored.
            if (getArguments().containsKey(KEY_FILTER)) {
                filter = getArguments().getParcelable(KEY_FILTER);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_invite_friends, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == R.id.menu_item_invite) {
            ActivityNavUtils.startInviteFriends(getActivity());
            analytics.track("Invite", "FindFriendsAndPlaces", "open");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The map view from the base class is inserted at index 0 of mapContainer, so it draws
        // beneath the search bar, buttons and tooltips declared in the layout.
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.visor_map_fragment, null);
        ButterKnife.inject(this, v);

        mapContainer.addView(mapView, 0);

        // Only a tooltip at alpha exactly 1.0 reacts, so one that is still fading in or out
        // ignores the tap.
        lockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchTooltipLayout.getAlpha() == 1.0f) {
                    startTooltipTransition();
                }
                if (cameraTooltipLayout.getAlpha() == 1.0f) {
                    hideCameraTooltip();
                }
                if (cameraExplanationTooltipLayout.getAlpha() == 1.0f) {
                    hideCameraExplanationTooltip();
                }
            }
        });

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.d(TAG, "onViewCreated");

        // showSearchTooltip turns the start-tooltip preference off itself before its animation
        // runs.
        if (appPreferences.canShowStartTooltips()) {
            showSearchTooltip();
        }

        // Map setup is deferred to MapReadyCallback, which leads to setupMapSettings.
        getMapAsync(new MapReadyCallback());

        // Brings the search bar in line with a filter that onCreate may have restored.
        displayFilter();
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "onStart");

        // A fetch is queued every time the fragment starts; since each fetch cancels the tagged
        // request before it, a fetch that is still in flight is replaced.
        getNearbyMapItemsBasedOnMapPosition();

        analytics.trackScreenView("RealTimeMap");
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mapAdapter != null) {
            mapAdapter.hideAllInfoWindows();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.d(TAG, "onStop");

        if (mapAdapter != null) {
            mapAdapter.cancelPendingDownloadTasks(new HashSet<>());
        }
    }

    /**
     * With a category, the bar shows its name plus the result area and cancel button; without one,
     * the bar is emptied. The cancel button becomes INVISIBLE rather than GONE, so it keeps its
     * place in the layout.
     */
    private void displayFilter() {
        if (filter.hasCategory()) {
            mapSearchText.setText(filter.getCategory().getName());
            mapSearchResultsLayout.setVisibility(View.VISIBLE);
            cancelSearchBtn.setVisibility(View.VISIBLE);
        } else {
            mapSearchText.setText("");
            mapSearchResultsLayout.setVisibility(View.GONE);
            cancelSearchBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onInitialLocationReceived(Location location) {
        Log.d(TAG, "onInitialLocationReceived :: " + location);
        super.onInitialLocationReceived(location);

        LatLng pos = new LatLng(location.getLatitude(), location.getLongitude());
        // Centers on the first fix at the default zoom, then loads items for the new viewport.
        moveMapToLocation(pos, false, DEFAULT_ZOOM);

        getNearbyMapItemsBasedOnMapPosition();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_FIRST_RUN, firstRun);
        outState.putFloat(KEY_ZOOM_LEVEL, currentZoomLevel);
        outState.putParcelable(KEY_CURRENT_CENTER, currentCenter);
        outState.putBoolean(KEY_INITIAL_LOAD, mapInitialLoad);
        // The filter goes into the arguments bundle, which the framework keeps with the fragment;
        // onCreate reads it back from there.
        getArguments().putParcelable(KEY_FILTER, filter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult");

        // The three extras are checked in order and only the first one present is handled. A place
        // id opens a preview and leaves the filter alone. A category clears the whole filter
        // first, so an old query cannot linger, then reloads. A suggested place moves the map and
        // reloads. displayFilter runs in all three cases.
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("key_result_place_id")) {
                String placeId = data.getStringExtra("key_result_place_id");
                ActivityNavUtils.viewLocationPreview(getActivity(), placeId);
            } else if (data.hasExtra("key_result_category")) {
                filter.clear();
                filter.setCategory((MapCategory) data.getParcelableExtra("key_result_category"));
                getNearbyMapItemsBasedOnMapPosition();
            } else if (data.hasExtra("key_suggested_place")) {
                Log.d(TAG, "User has selected a suggested place");
                LatLng suggestedLocation = data.getParcelableExtra("key_suggested_place");
                moveMapToLocation(suggestedLocation, false, DEFAULT_ZOOM);
                getNearbyMapItemsBasedOnMapPosition();
            }

            displayFilter();
        } else if (requestCode == REQUEST_CODE_JOB_DETAILS && resultCode == Activity.RESULT_OK) {
            Log.d(TAG, "User has canceled a job... clear it from map");
            final VisorJob job = data.getParcelableExtra("key_cancelled_job");
            // The recentering goes through getMapAsync, so it runs only once a map exists, and
            // isAdded skips it if the fragment has been detached by then.
            getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    if(isAdded()) {
                        //move to the job's venue and refresh the map
                        moveMapToLocation(job.getVenue().getCoordinates().getLatLng(), false, DEFAULT_ZOOM);
                        getNearbyMapItemsBasedOnMapPosition();
                    }
                }
            });
        }
    }

    /**
     * On the first ready map it moves to the last location at currentZoomLevel and does not fetch
     * here; on later calls, such as after recreation, it fetches for the current viewport. The
     * built-in compass, zoom, location button and toolbar are turned off, because the layout
     * supplies its own location button.
     */
    private void setupMapSettings() {
            if (firstRun) {
                firstRun = false;
                initMapToLastLocation(false, currentZoomLevel);
            } else {
                getNearbyMapItemsBasedOnMapPosition();
            }

            getMap().getUiSettings().setCompassEnabled(false);
            getMap().getUiSettings().setZoomControlsEnabled(false);
            getMap().getUiSettings().setMyLocationButtonEnabled(false);
            getMap().getUiSettings().setMapToolbarEnabled(false);
            getMap().setMyLocationEnabled(true);

            getMap().setInfoWindowAdapter(new VisorMapInfoAdapter(getActivity()));
            getMap().setOnMarkerClickListener(new OnMarkerClickListener());
            getMap().setOnCameraChangeListener(new MapMoveListener());

            // The old adapter's displayed markers are handed to the replacement adapter; on the
            // first call an empty map is passed.
            Map<MarkerKey, Marker> map = new HashMap<>();
            if (mapAdapter != null) {
                map = mapAdapter.getDisplayedMarkers();
            }

            mapAdapter = new VisorMapAdapter(getActivity(), getMap(), userManager, new MarkerGenerator(), map);
    }

    private void getNearbyMapItemsBasedOnMapPosition() {
        Log.d(TAG, "Getting new map items...");

        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                if(isAdded()) {
                    // The corners of the visible region become the request box: southwest gives
                    // bottomLeft and northeast gives upperRight.
                    final LatLngBounds bounds = getMap().getProjection().getVisibleRegion().latLngBounds;

                    // Canceling before adding means only the newest viewport's request can still
                    // reach MapResponseListener.
                    getRequestQueue().cancelAll(MAP_REQUEST_TAG);

                    JsonObject requestParams = new JsonObject();
                    requestParams.addProperty("bottomLeftLat", bounds.southwest.latitude);
                    requestParams.addProperty("bottomLeftLng", bounds.southwest.longitude);
                    requestParams.addProperty("upperRightLat", bounds.northeast.latitude);
                    requestParams.addProperty("upperRightLng", bounds.northeast.longitude);

                    // The text property is sent only when the query is non-empty.
                    if (!TextUtils.isEmpty(filter.getQuery())) {
                        requestParams.addProperty("text", filter.getQuery());
                    }

                    // Under a category filter, the count is swapped for a spinner until a response
                    // arrives, and the category's Google categories are serialized by Gson into a
                    // JSON array.
                    if (filter.hasCategory()) {
                        mapSearchResultsProgress.setVisibility(View.VISIBLE);
                        mapSearchResultsNumber.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        requestParams.add("categories", gson.toJsonTree(filter.getCategory().getGoogleCategories()));
                    }

                    // POSTs the JSON body with auth under the shared tag and parses the reply into
                    // ApiData.
                    getRequestQueue().add(new ApiRequest<ApiData>(Request.Method.POST, Urls.visorMap(), new MapResponseListener(), new
                            Parser<ApiData>(ApiData.class))
                            .withJsonBody(requestParams.toString())
                            .withTag(MAP_REQUEST_TAG).withAuth());
                }
            }
        });
    }

    /**
     * Only under a category filter: the count is locations plus jobs, so 3 venues and 2 jobs
     * format 5 into the results string.
     */
    private void displayResults(ApiData data) {
        if (filter.hasCategory()) {
            mapSearchResultsProgress.setVisibility(View.GONE);
            mapSearchResultsNumber.setVisibility(View.VISIBLE);
            mapSearchResultsNumber.setText(String.format(getResources().getString
                    (R.string.search_map_results), data.locations.size() +
                    data.jobs.size()));
        }
    }

    /*******************************/
    /*          CALLBACKS          */
    /*******************************/

    class MapResponseListener implements RequestListener<ApiData> {
        /**
         * Resets the search bar the same way as the no-category branch of displayFilter, but
         * leaves the filter itself unchanged, so it still applies to the next request.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.showErrorMsg(getActivity(), error);
            mapSearchText.setText("");
            mapSearchResultsLayout.setVisibility(View.GONE);
            cancelSearchBtn.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onResponse(ApiData response) {
            Log.d(TAG, String.format("Loaded new data. %d locations, %d jobs", response
                    .locations
                    .size(), response.jobs.size()));

            // Reports the venue and job counts of the first successful response only, then clears
            // the flag.
            if (mapInitialLoad) {
                mapInitialLoad = false;
                long locations = response.locations.size();
                analytics.track("RealTimeMap", "OnInitialLoad", "Location", locations);
                long requests = response.jobs.size();
                analytics.track("RealTimeMap", "OnInitialLoad", "Request", requests);
            }

            VisorMapFragment.this.displayResults(response);
            mapAdapter.displayPins(response);
        }
    }

    private class MapReadyCallback implements OnMapReadyCallback {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            // The callback can arrive after the fragment has left its activity; isAdded skips
            // setup in that case.
            if(isAdded()) {
                Log.d(TAG, "MapReady.");
                setupMapSettings();
            }
        }
    }

    private class OnMarkerClickListener implements GoogleMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            showMarkerInfo(marker);
            if (filter.hasCategory()) {
                analytics.track("RealTimeMap", "TapMapPin", "Filtered");
            } else {
                analytics.track("RealTimeMap", "TapMapPin", "Unfiltered");
            }
            // Returning false lets the map run its default marker handling after showMarkerInfo.
            return false;
        }
    }

    private class MapMoveListener implements GoogleMap.OnCameraChangeListener {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            Log.d(TAG, "onCameraChange : cameraPosition = " + cameraPosition);
            analytics.track("RealTimeMap", "MoveMap");

            // The first camera event only sets the baseline, so the distance is 0 and only a zoom
            // change can reload; for example, a first event at zoom 16 against the default 14
            // differs by 2 and reloads.
            if (currentCenter == null) {
                currentCenter = cameraPosition.target;
            }

            LatLng newCenter = cameraPosition.target;
            float newZoom = cameraPosition.zoom;

            if (currentCenter != null) {
                boolean distanceChangedSignificantly = DistanceUtils
                        .distanceBetween(currentCenter, newCenter) > CAMERA_POSITION_CHANGE_THRESHOLD;

                boolean zoomChangedSignificantly = Math.abs(newZoom - currentZoomLevel) > ZOOM_CHANGE_THRESHOLD;

                if (distanceChangedSignificantly || zoomChangedSignificantly) {
                    getNearbyMapItemsBasedOnMapPosition();

                    // The baseline moves only on a reload, so small pans add up: three 100-unit
                    // pans in one direction stay under the 250 threshold until the third, which
                    // reloads.
                    currentCenter = getMap().getCameraPosition().target;
                    currentZoomLevel = cameraPosition.zoom;
                } else {
                    Log.d(TAG, "onCameraChange: distance / zoom did not change significantly...");
                }
            }
        }
    }

    /*****************************************/
    /*              ListenerS                */
    /*****************************************/

    @OnClick(R.id.location_button)
    public void onClickMyLocation() {
        moveMapToCurrentLocation();
    }

    @OnClick(R.id.cancel_search_button)
    public void onClickClearSearch() {
        // Clearing the filter also clears the search bar and reloads the viewport without a
        // category or query.
        filter.clear();
        displayFilter();
        getNearbyMapItemsBasedOnMapPosition();
    }


    @OnClick(R.id.map_search_text_layout)
    public void onClickSearch() {
        analytics.track("RealTimeMap", "OpenSearch");
        // The current map center is passed to the search activity.
        LatLng mapCenter = getMap().getCameraPosition().target;

        Intent i = MapSearchActivity.startSearchFor(getActivity(), mapCenter);
        startActivityForResult(i, REQUEST_CODE_SEARCH);
    }

    @OnClick(R.id.map_camera_button)
    public void onCameraClick() {
        // While the camera tooltip preference allows it, the button only shows the explanation;
        // tapping the lock view hides it and then opens CreatePostActivity.
        if (appPreferences.canShowCameraTooltip()) {
            showCameraExplanationTooltip();
        } else {
            getActivity().startActivityForResult(new Intent(getActivity(), CreatePostActivity.class), CREATE_POST_REQUEST_CODE);
        }
    }

    /**
     * Jobs have been updated. Refresh the map here.
     */
    @Subscribe
    public void onEvent(JobsUpdatedEvent event) {
        getNearbyMapItemsBasedOnMapPosition();
    }

    /***
     * What to do when a user taps a pin
     *
     * @param clickedMarker The marker tapped
     */
    private void showMarkerInfo(Marker clickedMarker) {
        // The clicked marker's id is matched against every displayed key. Whether the key's object
        // is cast as a job or a venue depends on the clicked marker, not on the key. The loop does
        // not break, so each key with a matching id produces its own transaction.
        String markerId = VisorMapMarkerIdUtils.getId(clickedMarker);

        for (Map.Entry<MarkerKey, Marker> entry : mapAdapter.getDisplayedMarkers().entrySet()) {
            MarkerKey markerKey = entry.getKey();
            if (markerKey.getId().equals(markerId)) {
                Fragment fragment;
                if (VisorMapMarkerIdUtils.isJobMarker(clickedMarker)) {
                    fragment = MarkerDetailsFragment.newInstance((VisorJob) markerKey.getMarkerObject());
                } else {
                    fragment = MarkerDetailsFragment.newInstance((MapVenue) markerKey.getMarkerObject());
                }
                // The details fragment replaces the tab container and is added to the back stack,
                // so Back returns to the map.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.tab_activity_container, fragment).addToBackStack(null).commit();
            }
        }
    }

    private void showSearchTooltip() {
        // The preference is turned off immediately, before the 3000 ms delay, so it is already off
        // even if the animation never plays.
        appPreferences.disableStartTooltips();
        ValueAnimator showSearchTip = ObjectAnimator.ofFloat(searchTooltipLayout, "alpha", 0,
                1);
        showSearchTip.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet searchTip = new AnimatorSet();
        searchTip.play(showSearchTip);
        searchTip.addListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The lock view appears when the fade actually starts, after the delay, not when
                // start() is called.
                lockView.setVisibility(View.VISIBLE);
            }
        });
        searchTip.setStartDelay(3000);
        searchTip.start();
    }

    /**
     * Fades the search tip out and then the camera tip in; the lock view is gone during the
     * transition, so taps cannot interrupt it, and returns at the end so the next tap can hide the
     * camera tip.
     */
    private void startTooltipTransition() {
        ValueAnimator hideSearchTip = ObjectAnimator.ofFloat(searchTooltipLayout, "alpha",
                1, 0);
        hideSearchTip.setInterpolator(new AccelerateDecelerateInterpolator());

        ValueAnimator showCameraTip = ObjectAnimator.ofFloat(cameraTooltipLayout, "alpha", 0,
                1);
        showCameraTip.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet transition = new AnimatorSet();
        transition.playSequentially(hideSearchTip, showCameraTip);
        transition.addListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                lockView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lockView.setVisibility(View.VISIBLE);
            }
        });
        transition.start();
    }

    private void hideCameraTooltip() {
        ValueAnimator hideCameraTip = ObjectAnimator.ofFloat(cameraTooltipLayout, "alpha",
                1, 0);
        hideCameraTip.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet cameraTip = new AnimatorSet();
        cameraTip.play(hideCameraTip);
        // Hiding the lock view at the end ends the start tooltip sequence and gives the map its
        // taps back.
        cameraTip.addListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lockView.setVisibility(View.GONE);
            }
        });
        cameraTip.start();
    }

    private void showCameraExplanationTooltip() {
        ValueAnimator showCameraExplanationTip = ObjectAnimator.ofFloat
                (cameraExplanationTooltipLayout, "alpha",
                0, 1);
        showCameraExplanationTip.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet cameraExplanationTip = new AnimatorSet();
        cameraExplanationTip.play(showCameraExplanationTip);
        // The lock view appears at the start, so the next tap outside the tooltip triggers
        // hideCameraExplanationTooltip.
        cameraExplanationTip.addListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                lockView.setVisibility(View.VISIBLE);
            }
        });
        cameraExplanationTip.start();
    }

    private void hideCameraExplanationTooltip() {
        ValueAnimator hideCameraTip = ObjectAnimator.ofFloat(cameraExplanationTooltipLayout,
                "alpha",
                1, 0);
        hideCameraTip.setInterpolator(new AccelerateDecelerateInterpolator());
        final AnimatorSet cameraExplanationTip = new AnimatorSet();
        cameraExplanationTip.play(hideCameraTip);
        // Only after the fade finishes is the preference turned off and CreatePostActivity
        // launched, so the next camera click goes straight to the activity.
        cameraExplanationTip.addListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                appPreferences.disableCameraTooltip();
                getActivity().startActivityForResult(new Intent(getActivity(),
                        CreatePostActivity.class), CREATE_POST_REQUEST_CODE);
                lockView.setVisibility(View.GONE);
            }
        });
        cameraExplanationTip.start();
    }

    /**
     * Parsed shape of the map response; both lists start empty, so the size() calls have a list to
     * count when the parser leaves a field unset.
     */
    public static class ApiData {
        public List<VisorJob> jobs = new ArrayList<>();
        public List<MapVenue> locations = new ArrayList<>();
    }
}
