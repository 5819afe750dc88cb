/*
 * Lets the user pick a place from recent, nearby and text-search results, then fetches the chosen
 * place's details and hands them to the target fragment. onCreate() reads the options that
 * newInstance() stored. onViewCreated() wires the list and the optional search box and starts the
 * recent-places loader. onStart() connects PlacesAPI and the location client and runs a nearby
 * search when a location is already known; if none is known, onConnected() asks for a single
 * location fix, and onLocationChanged() starts the search. Each result callback fills one section
 * of the shared adapter and calls updateView() to choose between the list, the spinner and the
 * empty view.
 */
package com.melritix.android.ui.fragments;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.melritix.android.R;
import com.melritix.android.async.loader.RecentPlacesLoader;
import com.melritix.android.callback.CreatePostNavigationCallbacks;
import com.melritix.android.db.impl.RecentPlacesDb;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.dialog.ConfirmDialog;
import com.melritix.android.http.PlacesAPI;
import com.melritix.android.http.RequestListener;
import com.melritix.android.model.VisorAppPreferences;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.model.domain.NearbyGooglePlace;
import com.melritix.android.model.domain.Place;
import com.melritix.android.ui.adapter.PlacesSuggestionsAdapter;
import com.melritix.android.ui.widgets.NoContentLayout;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.KeyboardUtils;

import java.util.List;

import javax.inject.Inject;

public class SearchNearbyPlacesFragment extends BaseSearchFragment
        implements InjectedComponent,
                NetworkComponent,
                ExpandableListView.OnChildClickListener,
                LoaderManager.LoaderCallbacks<List<Place>>,
                GoogleApiClient.ConnectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener,
                LocationListener,
                ConfirmDialog.Callback {

    public static final String TAG = SearchNearbyPlacesFragment.class.getSimpleName();

    /**
     * Must be implemented by the target fragment, which receives the details of the selected
     * place; deliverResultToTargetFragment() throws if the target does not implement it.
     */
    public interface OnPlaceSelectedCallback {
        void onPlaceSelected(GeoDetails geoDetails);
    }

    /**
     * Keys of the arguments Bundle. newInstance() writes them, onCreate() and makeNearbySearch()
     * read them, and onSaveInstanceState() rewrites KEY_LOCATION.
     */
    static final String KEY_LOCATION = "key_location";
    static final String KEY_FETCH_GEO_DETAILS = "key_fetch_geo_details";
    static final String KEY_FOR_LABEL = "key_for_label";
    static final String KEY_SHOW_CREATE_BTN = "key_show_create_btn";
    static final String KEY_TEXT_SEARCH_RADIUS = "key_text_search_radius";
    static final String KEY_NEARBY_SEARCH_RADIUS = "key_nearby_search_radius";
    static final String KEY_SHOW_SEARCH_VIEW = "key_show_search_view";

    /**
     * initLoader reuses an existing loader with this id, so calling makeRecentSearch() again does
     * not start a second load.
     */
    static final int LOADER_ID_RECENT_LOADER = 100;

    @InjectView(R.id.suggestions_list_view) ExpandableListView listView;
    /**
     * Shared by all result callbacks; the recent, nearby and suggestion lists are each set into it
     * separately.
     */
    PlacesSuggestionsAdapter adapter;
    @InjectView(R.id.create_new_location_btn) View addNewLocationBtn;
    @InjectView(R.id.searching_progress_indicator) View progressIndicator;
    @InjectView(R.id.suggestions_no_content) NoContentLayout noContentLayout;
    @InjectView(R.id.loading_indicator) ProgressBar loadingIndicator;

    @Inject PlacesAPI placesAPI;
    @Inject RecentPlacesDb recentPlacesDb;
    @Inject VisorAppPreferences visorAppPreferences;

    GoogleApiClient locationClient;
    /**
     * Stays null until it comes from the arguments or from the first location fix; onConnected()
     * and onLocationChanged() both test this null to decide whether to ask for a fix.
     */
    LatLng userLocation;
    /**
     * Created in onCreate() on the main thread, so the Runnables posted to it run on the main
     * looper.
     */
    Handler mainHandler;
    String actionLabel;
    long textSearchRange;
    boolean shouldShowCreateBtn;
    boolean shouldShowSearchView;

    /**
     * @param label <b>required</b> analytics, marks the actions taken with this object.
     * @return new instance of the fragment.
     */
    public static SearchNearbyPlacesFragment newInstance(LatLng location, boolean fetchGeoDetails, String label) {
        // Uses the defaults of no create button and a visible search view, and takes the 10000 and
        // 1000 radii from the five-argument overload.
        return newInstance(location, fetchGeoDetails, false, true, label);
    }

    public static SearchNearbyPlacesFragment newInstance(boolean fetchGeoDetails, String label) {
        // With a null location, the fragment waits for a fused-location fix before it runs the
        // nearby search.
        return newInstance(null, fetchGeoDetails, false, true, label);
    }

    public static SearchNearbyPlacesFragment newInstance(LatLng location,
                                                         boolean fetchGeoDetails,
                                                         boolean showAddBtn,
                                                         boolean shouldShowSearchView,
                                                         long textSearchRadius,
                                                         long nearbySearchRadius,
                                                         String label) {
        SearchNearbyPlacesFragment frag = new SearchNearbyPlacesFragment();
        // The options are kept as fragment arguments so they survive when the framework recreates
        // the fragment.
        Bundle args = new Bundle();
        args.putString(KEY_FOR_LABEL, label);
        args.putParcelable(KEY_LOCATION, location);
        args.putBoolean(KEY_FETCH_GEO_DETAILS, fetchGeoDetails);
        args.putBoolean(KEY_SHOW_CREATE_BTN, showAddBtn);
        args.putBoolean(KEY_SHOW_SEARCH_VIEW, shouldShowSearchView);
        args.putLong(KEY_TEXT_SEARCH_RADIUS, textSearchRadius);
        args.putLong(KEY_NEARBY_SEARCH_RADIUS, nearbySearchRadius);
        frag.setArguments(args);
        return frag;
    }

    public static SearchNearbyPlacesFragment newInstance(LatLng location,
                                                         boolean fetchGeoDetails,
                                                         boolean showAddBtn,
                                                         boolean shouldShowSearchView,
                                                         String label) {
        return newInstance(location, fetchGeoDetails, showAddBtn, shouldShowSearchView,
                10000L,
                1000L,
                label);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mainHandler = new Handler();
        // This requires arguments to be present, so the fragment must be built through one of the
        // newInstance() methods.
        actionLabel = getArguments().getString(KEY_FOR_LABEL);
        userLocation = getArguments().getParcelable(KEY_LOCATION);
        // The 10000 fallback matches the default used by the overload that passes radii, and
        // applies when the key is absent.
        textSearchRange = getArguments().getLong(KEY_TEXT_SEARCH_RADIUS, 10000L);
        shouldShowCreateBtn = getArguments().getBoolean(KEY_SHOW_CREATE_BTN);
        // If the key is absent, the search view is shown.
        shouldShowSearchView = getArguments().getBoolean(KEY_SHOW_SEARCH_VIEW, true);
        // The adapter may receive a null location here; onLocationChanged() updates it through
        // setPosition() once a fix arrives.
        adapter = new PlacesSuggestionsAdapter(getActivity(), userLocation);
        // The client is only built here; it is connected in onStart() and disconnected in
        // onStop(), and this fragment receives both its connection callbacks.
        locationClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.search_fragment_title);
        return inflater.inflate(R.layout.search_places_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (shouldShowSearchView) {
            view.findViewById(R.id.search_view_parent).setVisibility(View.VISIBLE);
            EditText searchView  = (EditText) view.findViewById(R.id.nearby_search_view);
            // Every text change runs makeTextSearch(), so filtering and remote search follow the
            // field as the user types.
            searchView.addTextChangedListener(new TextViewQueryListener());
            searchView.setOnTouchListener(new OnTouchSearchListener());
        } else  {
            view.findViewById(R.id.search_view_parent).setVisibility(View.GONE);
        }
        // Passing null removes the expand and collapse indicator from the groups.
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);
        adapter.setAdaptedList(listView);
        addNewLocationBtn.setVisibility(shouldShowCreateBtn ? View.VISIBLE : View.GONE);
        // Recent places arrive later through onLoadFinished().
        makeRecentSearch();
    }

    /**
     * Chooses which view to show. When the adapter is empty and loading is true, only the spinner
     * shows; when it is empty and loading is false, only the empty view shows; when it has items,
     * only the list shows, whatever loading says.
     */
    private void updateView(boolean loading) {
        if (adapter.isEmpty()) {
            noContentLayout.setVisibility(loading ? View.GONE : View.VISIBLE);
            listView.setVisibility(View.GONE);
            loadingIndicator.setVisibility(loading ? View.VISIBLE : View.GONE);
        } else  {
            noContentLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            loadingIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connection runs on every start, and so does the nearby search when a location is known,
        // so returning to the fragment refreshes the nearby results.
        placesAPI.connect();
        locationClient.connect();
        if (userLocation != null) {
            makeNearbySearch(userLocation);
        }
    }

    /**
     * This search progress indicator is separate from loadingIndicator, which updateView()
     * controls.
     */
    protected void showSearchProgress() {
        progressIndicator.setVisibility(View.VISIBLE);
    }

    protected void dismissSearchProgress() {
        // INVISIBLE rather than GONE keeps the indicator's space in the layout, so nothing shifts
        // when it hides.
        progressIndicator.setVisibility(View.INVISIBLE);
    }

    public void makeNearbySearch(LatLng currentLocation) {
        Log.d(TAG, "Starting nearby search request...");
        showSearchProgress();
        // The radius comes from the arguments; if the key is absent, it falls back to 1000.
        placesAPI.nearbySearchAsync(currentLocation, null,
                new SearchNearbyListener(),
                getArguments().getLong(KEY_NEARBY_SEARCH_RADIUS, 1000L));
    }

    public void makeRecentSearch() {
        // Uses the activity's LoaderManager, so the loader is keyed in the activity rather than in
        // this fragment.
        getActivity().getSupportLoaderManager().initLoader(
                LOADER_ID_RECENT_LOADER, null, this);
    }

    public void makeTextSearch(String query) {
        // A remote request is sent only when the query has more than two characters. For example,
        // "caf" sends a request, while "ca" only switches the adapter mode and filters locally.
        if (query.length() > 2) {
            adapter.setMode(1);
            Log.d(TAG, "Starting location text search request...");
            showSearchProgress();
            placesAPI.textSearchAsync(userLocation, query, null, null,
                    new SearchSuggestionsListener(),
                    textSearchRange);
        } else {
            adapter.setMode(0);
        }
        // Marks the view as loading when a request was made, so an empty list shows the spinner
        // rather than the empty view. A response later calls updateView(false).
        updateView(query.length() > 2);
        // The adapter filters locally on every call, whether or not a request was sent.
        adapter.filter(query);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Location updates can be removed only through a connected client, so this step is skipped
        // when the connection never completed.
        if (locationClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(locationClient, this);
        }
        placesAPI.disconnect();
        locationClient.disconnect();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate() reads this value back after the fragment is recreated, so onConnected() skips
        // requesting a new fix and onStart() searches right away.
        if (userLocation != null) {
            // keep the current location in the arguments
            getArguments().putParcelable(KEY_LOCATION, userLocation);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView,
                                View view,
                                int group,
                                int position,
                                long id) {
        dismissKeyboardFor(getView());
        // The group's type is read before the detail request is sent, so the label reflects the
        // section the user tapped.
        trackPlaceSelected(group);
        // The listener keeps this place so it can be paired with the details response.
        final Place place = adapter.getChild(group, position);
        showProgress();
        placesAPI.getPlaceDetailsAsync(place.getId(), new LoadGeoDetailsListener(place));
        // Returning true marks the click as handled.
        return true;
    }

    private void trackPlaceSelected(int groupPosition) {
        final String label;
        // Group type 0 is tracked as "Nearby", 2 as "Recent", and any other value as "Suggest".
        switch (adapter.getPlaceGroupType(groupPosition)) {
            case 0 : {
                label = "Nearby";
                break;
            }
            case 2 : {
                label = "Recent";
                break;
            }
            default: {
                label = "Suggest";
            }
        }
        // Uses the length of the current filter, or 0 when there is none; for example, the filter
        // "pizza" gives 5.
        final long pathLength = adapter.getFilter() != null ? adapter.getFilter().length() : 0;
        analytics.track("GooglePlaces", actionLabel, label, pathLength);
    }

    @OnClick(R.id.create_new_location_btn)
    public void onClickNewLocation() {
        // The preference decides whether to ask first. The dialog's target is this fragment, so
        // the user's answer comes back through onConfirm() or onCancel().
        if (visorAppPreferences.canShowSuggestLocationFromListDialog()) {
            ConfirmDialog dialog = ConfirmDialog.newInstance(null, getString(R.string.confirm_map_location), true);
            dialog.setTargetFragment(this, 0);
            dialog.show(getFragmentManager(), null);
        } else {
            goToAddLocation();
        }
    }

    public void goToAddLocation() {
        // The hosting activity must implement CreatePostNavigationCallbacks, otherwise this
        // throws. The callback receives this fragment's target fragment, not this fragment.
        if (!(getActivity() instanceof CreatePostNavigationCallbacks)) {
            throw new IllegalStateException("implement CreatePostNavigationCallbacks in your Activity");
        }
        final CreatePostNavigationCallbacks callback = (CreatePostNavigationCallbacks) getActivity();
        callback.onClickAddNewPlace(getTargetFragment());
    }

    private void deliverResultToTargetFragment(Place place, GeoDetails geoDetails) {
        Fragment target = getTargetFragment();
        if (target == null || !(target instanceof OnPlaceSelectedCallback)) {
            throw new IllegalStateException("make sure to call setTargetFragment() and  implement SearchPlacesCallback");
        }
        OnPlaceSelectedCallback callback = (OnPlaceSelectedCallback) target;
        NearbyGooglePlace nearbyPlace = new NearbyGooglePlace(place, geoDetails);
        // The selection is stored in the recent-places database before the target is notified.
        recentPlacesDb.storeSelectedPlace(nearbyPlace);
        callback.onPlaceSelected(geoDetails);
    }

    /**
     * Called when a new Loader needs to be created.
     *
     * @param id The ID whose loader is to be created.
     * @param args Any arguments supplied by the caller.
     * @return Return a new Loader instance
     */
    @Override
    public Loader<List<Place>> onCreateLoader(int id, Bundle args) {
        // Ignores id and args because this fragment uses only one loader.
        return new RecentPlacesLoader(getActivity());
    }

    /**
     * Called when a previously created loader has finished its load.
     *
     * @param loader The Loader that has finished.
     * @param data The data generated by the Loader.
     */
    @Override
    public void onLoadFinished(Loader<List<Place>> loader, List<Place> data) {
        onRecentPlacesLoaded(data);
    }

    @Override
    public void onLoaderReset(Loader<List<Place>> loader) {
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (userLocation == null) {
            // Requests a single update with a zero interval, so at most one fix is delivered; a
            // location that is already known skips the request.
            LocationServices.FusedLocationApi.requestLocationUpdates(locationClient,
                    LocationRequest.create().setNumUpdates(1).setInterval(0), this);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Called when the location changes.
     *
     * @param location The new location as a Location object.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "onLocationChanged :: " + location.toString());
        // Only the first fix is used; later calls leave the location unchanged. The adapter's
        // position is updated before the nearby search starts.
        if (userLocation == null) {
            userLocation = new LatLng(location.getLatitude(), location.getLongitude());
            adapter.setPosition(userLocation);
            makeNearbySearch(userLocation);
        }
    }

    @Override
    public void onConfirm(boolean doNotShowAgain) {
        // Navigation happens first; the dialog is then turned off only if the user ticked the
        // option.
        goToAddLocation();
        if (doNotShowAgain) {
            visorAppPreferences.disableSuggestLocationFromList();
        }
    }

    @Override
    public void onCancel(boolean doNotShowAgain) {
        // Cancelling still honours the option not to show the dialog again.
        if (doNotShowAgain) {
            visorAppPreferences.disableSuggestLocationFromList();
        }
    }

    /**
     * Carries the selected place so it can be stored together with the details returned for it.
     */
    private class LoadGeoDetailsListener implements RequestListener<GeoDetails> {

        private final Place place;

        public LoadGeoDetailsListener(Place place) {
            this.place = place;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The progress shown in onChildClick() is dismissed on both the error path and the
            // success path.
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(),
                    getString(R.string.load_google_place_details_error));
        }

        @Override
        public void onResponse(final GeoDetails response) {
            dismissProgress();
            // Delivery is posted to the main handler, so the target callback runs on the main
            // thread after this response handler has returned.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliverResultToTargetFragment(place, response);
                }
            });
        }
    }

    protected void onNearbyLoaded(List<Place> nearbyPlaces) {
        // Replaces the nearby section, then shows the list or the empty view, since loading is
        // finished.
        adapter.setNearbyPlaces(nearbyPlaces);
        updateView(false);
    }

    protected void onRecentPlacesLoaded(List<Place> recentPlaces) {
        adapter.setRecentPlaces(recentPlaces);
        updateView(false);
    }

    @Override
    public void makeQuerySearch(String query) {
        // Queries from BaseSearchFragment take the same path as typing in the search box.
        makeTextSearch(query);
    }

    /**
     * On error, only the search progress is hidden and the adapter contents stay as they were.
     */
    private class SearchSuggestionsListener implements RequestListener<Pair<List<Place>, String>> {

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d(TAG, "can't get suggestions :" + error.toString());
            dismissSearchProgress();
        }

        @Override
        public void onResponse(Pair<List<Place>, String> response) {
            Log.d(TAG, "Text search suggestions request complete.");
            dismissSearchProgress();
            // Only the list half of the response pair is used.
            adapter.setSuggestedPlaces(response.first);
            updateView(false);
        }
    }

    private class SearchNearbyListener implements RequestListener<Pair<List<Place>, String>> {

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d(TAG, "can't get nearby suggestions :" + error.toString());
            dismissSearchProgress();
        }

        @Override
        public void onResponse(Pair<List<Place>, String> response) {
            Log.d(TAG, "Nearby suggestions request complete.");
            dismissSearchProgress();
            onNearbyLoaded(response.first);
        }
    }

    private class TextViewQueryListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            makeTextSearch(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Optional for the target fragment; it is called only when the target implements it.
     */
    public interface OnTouchSearchCallback {
        void onTouch();
    }

    private class OnTouchSearchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The target is notified only when it implements OnTouchSearchCallback.
            final Fragment target = getTargetFragment();
            if (target != null && target instanceof OnTouchSearchCallback) {
                final OnTouchSearchCallback callback = (OnTouchSearchCallback) target;
                callback.onTouch();
            }
            // The keyboard is requested after a 150 ms delay on every touch. Returning true
            // consumes the event, so the EditText's own touch handling does not run.
            KeyboardUtils.showDelayed(getActivity(), view, 150L);
            return true;
        }
    }

}
