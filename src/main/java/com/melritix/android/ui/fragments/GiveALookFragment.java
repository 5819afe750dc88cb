/*
 * Shows a map with a sliding-up panel that lists nearby job requests and marks them on the map.
 * Camera moves, the first location fix, the refresh menu item, jobs-updated events and later
 * restarts all lead to getNearbyJobsBasedOnMapPosition. It posts the visible bounds, user position
 * and map center, after cancelling any pending request with the same tag. GetNearbyJobsListener
 * refills the shared nearbyRequests list and calls displayNearbyJobs, which refreshes the list,
 * markers and panel. Requests, zoom, center and location are written to the arguments bundle on
 * save and read back in onCreate, while firstRun decides whether onViewCreated centers the map or
 * redisplays the restored list.
 */
package com.melritix.android.ui.fragments;

import android.app.Activity;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.otto.Subscribe;
import com.melritix.android.R;
import com.melritix.android.dependencies.RegisteredComponent;
import com.melritix.android.event.JobsUpdatedEvent;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.JobsWithinBoundsRequestParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.NearbyRequest;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.adapter.NearbyRequestsAdapter;
import com.melritix.android.ui.adapter.VisorJobsMapInfoAdapter;
import com.melritix.android.ui.widgets.SlidingUpPanelLayout;
import com.melritix.android.util.DistanceUtils;
import com.melritix.android.util.MarkerGenerator;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * The host activity must implement JobSelectCallbacks, because onAttach casts to it;
 * CreateNewJobCallback is optional and only checked on click.
 */
@Deprecated
public class GiveALookFragment extends BaseMapFragment implements RegisteredComponent, NetworkComponent,
        SlidingUpPanelLayout.PanelSlideListener {

    public static final String TAG = GiveALookFragment.class.getSimpleName();

    private static final float DEFAULT_ZOOM = 12F;
    /**
     * Compared with DistanceUtils.distanceBetween from the last fetch center to the new camera
     * target; only a larger move reloads jobs.
     */
    private static final double CAMERA_POSITION_CHANGE_THRESHOLD = 2000.0;
    /**
     * Every nearby request carries this tag, so cancelAll on it drops a pending older request
     * before a new one is queued.
     */
    private static final String NEARBY_TAG = "nearby_tag";
    /**
     * Zoom must change by more than this to reload: from 12 to 12.6 reloads, from 12 to 12.4 does
     * not.
     */
    private static final float ZOOM_CHANGE_THRESHOLD = 0.5f;

    /**
     * Fraction of the panel height used when anchored; also used to work out how much map stays
     * visible when fitting markers.
     */
    private static final float ANCHOR_POINT = 0.35f;

    /**
     * These four keys live in the arguments bundle; only KEY_FIRST_RUN goes into the saved-state
     * bundle.
     */
    private static final String KEY_NEARBY_REQUESTS = "nearby_requests_key";
    private static final String KEY_LOCATION = "location_key";
    private static final String KEY_ZOOM_LEVEL = "zoom_level_key";
    private static final String KEY_CURRENT_CENTER = "current_center_key";
    private static final String KEY_FIRST_RUN = "first_run_key";

    @Inject
    UserManager userManager;

    /**
     * Set in onAttach and used for both list-row and info-window clicks.
     */
    private JobSelectCallbacks callbacks;

    @InjectView(R.id.nearby_requests_list)
    ListView nearbyRequestsListView;

    @InjectView(R.id.nearby_request_layout)
    View requestsLayout;

    @InjectView(R.id.no_nearby_request_layout)
    View noRequestsLayout;

    @InjectView(R.id.nearby_requests_progress_indicator)
    ProgressBar progressIndicator;

    @InjectView(R.id.nearby_drag_view_handle)
    ImageView dragViewHandle;

    @InjectView(R.id.give_a_look_fragment_panel)
    SlidingUpPanelLayout slidingPanel;

    /**
     * Holds the base map view; its width and height drive marker fitting and the logo padding.
     */
    private ViewGroup mapContainer;

    /**
     * One list instance is shared with the list adapter and the info window adapter and is changed
     * in place. onCreate may replace it from the arguments, which is fine because the adapter is
     * only built later, in onViewCreated.
     */
    private ArrayList<NearbyRequest> nearbyRequests;
    private NearbyRequestsAdapter adapter;

    private LatLng currentCenter;
    /**
     * Zoom level at the last fetch, compared against each camera change.
     */
    private float currentZoomLevel = DEFAULT_ZOOM;
    /**
     * Stays null until the first location fix or a restore; no job request is sent while it is
     * null.
     */
    private Location userLocation;

    /**
     * True until the first onStart; it is saved so a recreated fragment skips the initial
     * centering path.
     */
    private boolean firstRun = true;

    private MarkerGenerator markerGenerator = new MarkerGenerator();

    /**
     * Marker id to job, filled as markers are added and emptied with them, so info-window clicks
     * can find their job.
     */
    private HashMap<String, VisorJob> markers;

    /**
     * A non-null arguments bundle is required, since onCreate and onSaveInstanceState use
     * getArguments() without a null check.
     */
    public static GiveALookFragment newInstance() {
        GiveALookFragment fragment = new GiveALookFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Both collections exist before onCreate, which may swap nearbyRequests for the restored list.
     */
    public GiveALookFragment() {
        nearbyRequests = new ArrayList<NearbyRequest>();
        markers = new HashMap<String, VisorJob>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            // Defaults to true when the saved state lacks the key.
            firstRun = savedInstanceState.getBoolean(KEY_FIRST_RUN, true);
        }

        // Each value is present only after onSaveInstanceState has written it, so a fresh instance
        // keeps its field defaults.
        if (getArguments().containsKey(KEY_NEARBY_REQUESTS)) {
            nearbyRequests = getArguments().getParcelableArrayList(KEY_NEARBY_REQUESTS);
        }
        if (getArguments().containsKey(KEY_LOCATION)) {
            userLocation = (Location) getArguments().getParcelable(KEY_LOCATION);
        }
        if (getArguments().containsKey(KEY_ZOOM_LEVEL)) {
            currentZoomLevel = getArguments().getFloat(KEY_ZOOM_LEVEL, DEFAULT_ZOOM);
        }
        if (getArguments().containsKey(KEY_CURRENT_CENTER)) {
            currentCenter = (LatLng) getArguments().getParcelable(KEY_CURRENT_CENTER);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Refresh reloads jobs; every other item goes to the superclass.
        if (item.getItemId() == R.id.menu_item_refresh) {
            reloadNearbyJobs();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override public void onAttach(Activity activity){
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement JobSelectCallbacks.
        callbacks = (JobSelectCallbacks) activity;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's map view is nested inside the mapParent container of this fragment's
        // own layout.
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.give_a_look_fragment, null);
        mapContainer = (ViewGroup) view.findViewById(R.id.mapParent);
        mapContainer.addView(mapView);
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMap().setMyLocationEnabled(true);
        // BU5 is the base bottom padding, which setMapLogoPadding later adds to.
        getMap().setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.BU5));
        getMap().setOnMapLoadedCallback(new MapLoadListener());
        getMap().getUiSettings().setCompassEnabled(false);
        getMap().getUiSettings().setZoomControlsEnabled(false);
        getMap().setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                slidingPanel.collapsePanel();
            }
        });


        // Reloads only on a large enough pan or zoom. The first callback seeds currentCenter, so
        // its distance is zero and only a zoom change can reload. Example: with the last fetch at
        // zoom 12, a camera at 13 reloads and then records 13.
        getMap().setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                Log.d(TAG, "onCameraChange : cameraPosition = " + cameraPosition);

                if (currentCenter == null) {
                    currentCenter = cameraPosition.target;
                }

                LatLng newCenter = cameraPosition.target;
                float newZoom = cameraPosition.zoom;

                if (currentCenter != null) {
                    final boolean distanceChangedSignificantly = DistanceUtils
                            .distanceBetween(currentCenter, newCenter) > CAMERA_POSITION_CHANGE_THRESHOLD;
                    final boolean zoomChangedSignificantly = Math.abs(newZoom - currentZoomLevel)
                            > ZOOM_CHANGE_THRESHOLD;

                    if (distanceChangedSignificantly || zoomChangedSignificantly) {
                        getNearbyJobsBasedOnMapPosition(newCenter);
                        // Center and zoom are recorded only when a reload was issued, so small
                        // moves add up until they pass a threshold.
                        currentCenter = getMap().getCameraPosition().target;
                        currentZoomLevel = cameraPosition.zoom;
                    }
                }
            }
        });

        slidingPanel.setPanelSlideListener(this);
        adapter = new NearbyRequestsAdapter(getActivity(), nearbyRequests);

        slidingPanel.setAnchorPoint(ANCHOR_POINT);

        // On first run the map centers on the last location without animation and the spinner
        // shows until a response arrives. Otherwise the restored list is shown without moving the
        // map.
        if (firstRun) {
            // Don't animate when initially opening the view
            initMapToLastLocation(false, currentZoomLevel);
            progressIndicator.setVisibility(View.VISIBLE);
        } else {
            displayNearbyJobs(false);
        }

        // Allow the list view to be dragged to collapse the panel once it is scrolled to the top
        nearbyRequestsListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // This is the first item in the list
                View view = nearbyRequestsListView.getChildAt(0);

                // Let the list handle the touch unless it is at the top and the gesture drags the panel
                if (view != null && !(nearbyRequestsListView.getFirstVisiblePosition() == 0
                        && view.getTop() == 0 && gestureDetector.onTouchEvent(motionEvent))) {
                    // The list gets the event unless it is scrolled to the top and the detector
                    // reports a panel drag. Returning true consumes the touch either way, and with
                    // no rows the list gets nothing.
                    v.onTouchEvent(motionEvent);
                }
                return true;
            }
        });
    }

    @Override
    public void onStart() {
        // The first start fetches nothing here, because the initial location callback fetches.
        // Later starts refetch for the current camera target.
        super.onStart();
        if (firstRun) {
            firstRun = false;
        } else {
            getNearbyJobsBasedOnMapPosition(getMap().getCameraPosition().target);
        }
    }

    /**
     * moveMapToIncludePoints is true only on the path from the first location fix, through the
     * listener.
     */
    private void displayNearbyJobs(boolean moveMapToIncludePoints) {
        Log.d(TAG, "displayNearbyJobs : moveMapToIncludePoints = " + moveMapToIncludePoints);
        adapter.notifyDataSetChanged();
        // With results, the adapter is set, the list layout shown and the markers rebuilt. With
        // none, markers are cleared and the clickable no-requests layout is shown.
        if (nearbyRequests.size() > 0) {
            nearbyRequestsListView.setAdapter(adapter);
            requestsLayout.setVisibility(View.VISIBLE);
            noRequestsLayout.setVisibility(View.GONE);
            clearMarkers(getMap());
            addMarkersToMap(nearbyRequests, getMap(), moveMapToIncludePoints);
        } else {
            clearMarkers(getMap());
            requestsLayout.setVisibility(View.GONE);
            noRequestsLayout.setVisibility(View.VISIBLE);
        }
        // After each display the panel is brought to its anchor point unless it is already there.
        if (!slidingPanel.isPanelAnchored()) {
            slidingPanel.anchorPanel();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_FIRST_RUN, firstRun);
        // State goes into the arguments, which the fragment keeps across recreation, so onCreate
        // restores it with or without a saved-state bundle. currentCenter is stored even when
        // null.
        getArguments().putParcelableArrayList(KEY_NEARBY_REQUESTS, nearbyRequests);
        getArguments().putFloat(KEY_ZOOM_LEVEL, currentZoomLevel);
        getArguments().putParcelable(KEY_CURRENT_CENTER, currentCenter);
        if (userLocation != null) {
            getArguments().putParcelable(KEY_LOCATION, userLocation);
        }
    }

    @OnClick(R.id.no_nearby_request_layout)
    public void createRequest() {
        if (getActivity() instanceof CreateNewJobCallback) {
            ((CreateNewJobCallback) getActivity()).createNewRequestClick();
        } else {
            Log.w(TAG, "make sure to implement CreateNewJobCallback in the hosting Activity");
        }
    }

    @Override protected void onInitialLocationReceived(Location location) {
        super.onInitialLocationReceived(location);
        Log.d(TAG, "onInitialLocationReceived : userLocation = " + location);
        // userLocation has to be set before the fetch, which skips the request while it is null.
        userLocation = location;
        moveMapToLocation(new LatLng(location.getLatitude(), location.getLongitude()), false, DEFAULT_ZOOM);
        // Uses the camera target after the move and asks the listener to animate the map to fit
        // the results.
        getNearbyJobsBasedOnMapPosition(getMap().getCameraPosition().target, true);
    }

    /**
     * Refetches around the live camera target without moving the map.
     */
    @Subscribe
    public void onJobsUpdated(JobsUpdatedEvent event) {
        getNearbyJobsBasedOnMapPosition();
    }

    public void getNearbyJobsBasedOnMapPosition() {
        LatLng mapCenter = getMap().getCameraPosition().target;
        getNearbyJobsBasedOnMapPosition(mapCenter, false);
    }

    public void getNearbyJobsBasedOnMapPosition(LatLng mapCenter) {
        getNearbyJobsBasedOnMapPosition(mapCenter, false);
    }

    /**
     * Only the newest request is kept: the old one is cancelled by tag before the new one is
     * queued. The bounds come from the map's current visible region, and the parser is given
     * userLocation.
     */
    private void getNearbyJobsBasedOnMapPosition(LatLng mapCenter, boolean animateMapToIncludeJobs) {
        // Skip the request while the map center or the user location is unknown
        if (mapCenter != null && userLocation != null) {
            Log.d(TAG, "getNearbyJobsBasedOnMapPosition : mapCenter = " + mapCenter);
            final LatLngBounds bounds = getMap().getProjection().getVisibleRegion().latLngBounds;
            getRequestQueue().cancelAll(NEARBY_TAG);
            getRequestQueue().add(new ApiRequest<ArrayList<NearbyRequest>>(Request.Method.POST,
                    Urls.getJobsWithinBounds(), new GetNearbyJobsListener(animateMapToIncludeJobs),
                    new JobsWithinBoundsRequestParser(userLocation)).withAuth()
                    .withParam("bottomLeftLat", bounds.southwest.latitude)
                    .withParam("bottomLeftLng", bounds.southwest.longitude)
                    .withParam("upperRightLat", bounds.northeast.latitude)
                    .withParam("upperRightLng", bounds.northeast.longitude)
                    .withParam("userPosLat", userLocation.getLatitude())
                    .withParam("userPosLng", userLocation.getLongitude())
                    .withParam("mapCenterLat", mapCenter.latitude)
                    .withParam("mapCenterLng", mapCenter.longitude)
                    .withTag(NEARBY_TAG));
        }
    }

    /**
     * Empties the list and shows only the spinner, then fetches around currentCenter (the center
     * of the last fetch), not the live camera target. If the center or location is null, the guard
     * skips the request.
     */
    private void reloadNearbyJobs() {
        Log.d(TAG, "reloadingNearbyJobs...");
        slidingPanel.anchorPanel();
        nearbyRequests.clear();
        adapter.notifyDataSetChanged();
        requestsLayout.setVisibility(View.GONE);
        noRequestsLayout.setVisibility(View.GONE);
        progressIndicator.setVisibility(View.VISIBLE);
        getNearbyJobsBasedOnMapPosition(currentCenter);
    }

    @OnItemClick(R.id.nearby_requests_list)
    public void onJobClicked(int position) {
        // The position indexes the adapter, which is backed by nearbyRequests.
        callbacks.onJobClick(adapter.getItem(position).getVisorJob());
    }

    private class GetNearbyJobsListener implements RequestListener<ArrayList<NearbyRequest>> {

        /**
         * Passed on to displayNearbyJobs to decide whether the camera fits the results.
         */
        private final boolean moveMap;

        public GetNearbyJobsListener(boolean moveMapToIncludeJobs) {
            moveMap = moveMapToIncludeJobs;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // On error only the spinner is hidden; the previous list and markers stay.
            progressIndicator.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(ArrayList<NearbyRequest> response) {
            Log.d(TAG, String.format("Loaded %s nearby jobs...", response.size()));
            progressIndicator.setVisibility(View.GONE);
            // clear plus addAll keeps the same list instance that both adapters hold, rather than
            // replacing it.
            nearbyRequests.clear();
            nearbyRequests.addAll(response);
            displayNearbyJobs(moveMap);
        }
    }

    /**
     * Each job gets a marker titled with its id and an icon that marks whether the job is the
     * user's own. Every marker position goes into the bounds. build() needs at least one point,
     * which displayNearbyJobs guarantees by calling this only for a non-empty list.
     */
    public void addMarkersToMap(ArrayList<NearbyRequest> requests, GoogleMap map, boolean moveMapToIncludePoints) {
        final LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (NearbyRequest request : requests) {
            final MarkerOptions marker = new MarkerOptions()
                    .position(new LatLng(
                            request.getVisorJob().getVenue().getCoordinates().getLatitude(),
                            request.getVisorJob().getVenue().getCoordinates().getLongitude()))
                    .title(request.getVisorJob().getId())
                    .icon(BitmapDescriptorFactory.fromBitmap(markerGenerator
                            .newJobMarker(getActivity(), request.getVisorJob(),
                                    userManager.isJobMine(request.getVisorJob()))));
            // Add marker to map
            Marker mapMarker = map.addMarker(marker);
            // Keyed by the map's marker id so an info-window click can resolve its job.
            markers.put(mapMarker.getId(), request.getVisorJob());
            // The same listener is set again on every pass; it looks jobs up through the markers
            // map.
            map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    callbacks.onJobClick(markers.get(marker.getId()));
                }
            });
            boundsBuilder.include(marker.getPosition());
        }
        // The info window adapter gets the nearbyRequests field, not the requests argument.
        map.setInfoWindowAdapter(new VisorJobsMapInfoAdapter(getActivity(), nearbyRequests));

        if (moveMapToIncludePoints) {

            if (userLocation != null) {
                // The user's position joins the bounds so the fitted view shows both the user and
                // the jobs.
                boundsBuilder.include(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));
            }

            // Height of the map left uncovered by the anchored panel. With a 1000px container, a
            // 1000px panel and an anchor of 0.35, this is 1000 - 350 = 650.
            int visibleMapHeight = mapContainer.getHeight() - (int) (slidingPanel.getHeight() * slidingPanel.getAnchorPoint());
            int padding = getResources().getDimensionPixelOffset(R.dimen.BU7);
            // Animate the map to include the markers
            // Save the current position of the map
            CameraPosition currentPosition = getMap().getCameraPosition();
            // Move the map to the desired position
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),
                    mapContainer.getWidth(), visibleMapHeight, padding);
            // First fit the bounds into a width by 650 box, which centers them on the full 1000px
            // map (y = 500). Then take the point at y = 1000 - 325 = 675 as the new center, which
            // moves the content up by 175px so the bounds sit centered at y = 325 in the uncovered
            // part. That position is recorded, the camera is put back, and it animates there.
            getMap().moveCamera(update);
            // Determine the center lat / lng to animate to
            LatLng newCenterFromComputed = getMap().getProjection()
                    .fromScreenLocation(new Point(mapContainer.getWidth()/2,
                            mapContainer.getHeight() - (visibleMapHeight / 2)));
            getMap().moveCamera(CameraUpdateFactory.newLatLng(newCenterFromComputed));
            CameraPosition finalPosition = getMap().getCameraPosition();
            // Move the map back to the original position
            getMap().moveCamera(CameraUpdateFactory.newCameraPosition(currentPosition));
            // Animate the map to the desired position
            getMap().animateCamera(CameraUpdateFactory.newCameraPosition(finalPosition));
        }
    }

    /**
     * GoogleMap.clear removes every marker, so the id map is emptied with it to keep lookups in
     * step.
     */
    public void clearMarkers(GoogleMap map) {
        map.clear();
        markers.clear();
    }

    /**
     * Interface used to trigger when a job is clicked
     */
    public interface JobSelectCallbacks {
        /**
         * Called with the job from a list row or a marker info window.
         */
        void onJobClick(VisorJob selectedJob);
    }

    private class MapLoadListener implements GoogleMap.OnMapLoadedCallback {

        @Override
        public void onMapLoaded() {
            // Padding is set once the map has loaded and its container has a measured height.
            setMapLogoPadding();
        }
    }

    /**
     * Decides whether a list gesture should drag the panel instead. onScroll returns true for a
     * downward drag (negative distanceY) while fully expanded, or for any scroll while anchored;
     * all other callbacks return false.
     */
    GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY) {
            // If scrolling down and panel is expanded (fully), or panel is anchored, allow panel drag
            return (distanceY < 0 && slidingPanel.isPanelExpanded()) || slidingPanel.isPanelAnchored();
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
            return false;
        }
    });

    public interface CreateNewJobCallback {
        void createNewRequestClick();
    }

    private void showAnchoredState(){
        // Each panel state gets its own handle drawable.
        dragViewHandle.setBackgroundResource(R.drawable.request_list_handle_anchored);
    }

    private void showExpandedState(){
        dragViewHandle.setBackgroundResource(R.drawable.request_list_handle_expanded);
    }

    private void showCollapsedState(){
        dragViewHandle.setBackgroundResource(R.drawable.request_list_handle_collapsed);
        // Collapsing also resets the map's bottom padding to follow the panel.
        setMapLogoPadding();
    }

    @Override
    public void onPanelSlide(View view, float v) {
        // While sliding, the handle shows the anchored drawable and the padding tracks the slide
        // offset.
        showAnchoredState();
        setMapLogoPadding();
    }

    @Override
    public void onPanelCollapsed(View view) {
        showCollapsedState();
    }

    @Override
    public void onPanelExpanded(View view) {
        showExpandedState();
    }

    @Override
    public void onPanelAnchored(View view) {
        showAnchoredState();
    }

    @Override
    public void onPanelHidden(View view) {
        // A hidden panel reuses the expanded handle drawable.
        showExpandedState();
    }

    /**
     * Bottom padding grows with the slide offset over the map height above the drag handle, capped
     * at 0.8. With a 1000px container and a 60px handle, offset 0.5 gives 470px and offset 0.9 is
     * capped to 752px, each added to BU5.
     */
    private void setMapLogoPadding(){
        if (getMap() != null) {
            // Cap the slide offset at 80%
            float slideOffset = Math.min(slidingPanel.getSlideOffset(), 0.8f);
            // Bottom padding follows the part of the map covered by the panel above the drag handle
            int bottomPadding = (int)((mapContainer.getHeight()
                    - getResources().getDimensionPixelSize(R.dimen.panel_drag_handle_height))
                    * slideOffset);
            getMap().setPadding(0, 0, 0,
                    getResources().getDimensionPixelSize(R.dimen.BU5) + bottomPadding);
        }
    }
}
