/*
 * Lets the user pick a map category or a place around a given map center and returns that pick to
 * the host activity as its result before finishing it. Places come from a recent-places loader,
 * from local filtering and from Places text and nearby searches. newInstance stores the center in
 * the arguments, onCreate reads it back, and onViewCreated hands it to SearchMapAdapter, which
 * every data source fills. onStart starts the loader, connects placesAPI (disconnected in onStop)
 * and requests categories, and each query change fires both searches, whose listeners push their
 * results into the adapter.
 */
package com.melritix.android.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.melritix.android.R;
import com.melritix.android.async.loader.RecentPlacesLoader;
import com.melritix.android.db.impl.RecentPlacesDb;
import com.melritix.android.http.PlacesAPI;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.MapCategoriesParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.MapCategory;
import com.melritix.android.model.domain.Place;
import com.melritix.android.ui.adapter.SearchMapAdapter;
import com.melritix.android.util.ErrorUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Embedded Places search. Does a Nearby Places Search and a Text Search when the query text changes.
 */
public class SearchMapFragment extends BaseDialogFragment
        implements LoaderManager.LoaderCallbacks<List<Place>>, NetworkComponent, SearchMapAdapter.SuggestedLocationListener
{
    // Constants
    /////////////////////////////////////

    private static final String TAG = SearchMapFragment.class.getSimpleName();

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String KEY_MAP_CENTER = "key_map_center";

    /**
     * Fixed coordinates that goToSuggestedLocation returns as a LatLng under key_suggested_place.
     */
    private static final double SUGGESTED_PLACE_LATITUDE = 40.7127837;

    private static final double SUGGESTED_PLACE_LONGITUDE = -74.00594130000002;

    // Injected Members
    /////////////////////////////////////

    @Inject
    PlacesAPI placesAPI;

    @Inject
    RecentPlacesDb recentPlacesDb;

    @InjectView(R.id.search_map_list)
    ExpandableListView listView;

    // Unscoped Members
    /////////////////////////////////////

    SearchMapAdapter adapter;

    LatLng mapCenter;

    // Constructors
    /////////////////////////////////////

    public static SearchMapFragment newInstance(LatLng mapCenter)
    {
        // Use this factory rather than the bare constructor: onCreate reads the center from the
        // arguments, and getArguments() returns null when none were set.
        SearchMapFragment fragment = new SearchMapFragment();

        Bundle args = new Bundle();
        args.putParcelable(KEY_MAP_CENTER, mapCenter);

        fragment.setArguments(args);

        return fragment;
    }

    // Life Cycle
    /////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mapCenter = getArguments().getParcelable(KEY_MAP_CENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        // Needed for onCreateOptionsMenu to be called, which is where the search view is
        // installed.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.search_map_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // listView must already be bound here; it is given to the adapter through setAdaptedList
        // as well as having the adapter set on it.
        adapter = new SearchMapAdapter(getActivity(), mapCenter, this);
        adapter.setAdaptedList(listView);
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null); // Removes the default indicators
        listView.setOnChildClickListener(new OnListClickListener());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_search_view, menu);

        MenuItem item = menu.findItem(R.id.menu_search_view);
        SearchView searchView = (SearchView) item.getActionView();
        // Expanded at once so the text field is open without a tap on the search icon.
        searchView.setIconified(false);
        searchView.setQueryHint(getString(R.string.search_adapter_hint));
        searchView.setOnQueryTextListener(new QueryTextListener());
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Loader id 0 with no args; on a restart initLoader reuses the existing loader with that
        // id instead of creating a new one.
        getLoaderManager().initLoader(0, null, this);
        placesAPI.connect();
        // Categories are fetched again on every start and handed to the adapter through
        // setCategories.
        getRequestQueue().add(new ApiRequest<List<MapCategory>>(
                Request.Method.GET,
                Urls.mapCategories(),
                new LoadCategoriesListener(),
                new MapCategoriesParser()
        ).withAuth());
    }

    @Override
    public void onStop()
    {
        super.onStop();
        placesAPI.disconnect();
    }

    @Override
    public Loader<List<Place>> onCreateLoader(int id, Bundle args)
    {
        // Ignores id and args because only loader 0 is ever started here; the 3 is passed to
        // RecentPlacesLoader as given.
        return new RecentPlacesLoader(getActivity(), 3);
    }

    @Override
    public void onLoadFinished(Loader<List<Place>> loader, List<Place> data)
    {
        adapter.setRecentPlaces(data);
    }

    /**
     * Left empty, so the adapter keeps the last recent-places list after a reset.
     */
    @Override
    public void onLoaderReset(Loader<List<Place>> loader)
    {
    }

    @Override
    public void goToSuggestedLocation()
    {
        Intent resultData = new Intent();
        resultData.putExtra("key_suggested_place", new LatLng(
                SUGGESTED_PLACE_LATITUDE,
                SUGGESTED_PLACE_LONGITUDE
        ));

        // The pick becomes the host activity's result, and that activity is then finished, so
        // choosing here closes the whole activity.
        getActivity().setResult(Activity.RESULT_OK, resultData);
        getActivity().finish();
    }

    // Listeners
    /////////////////////////////////////

    private class OnListClickListener implements ExpandableListView.OnChildClickListener
    {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
        {
            // The child may be a category, a place or something else, and the branches below
            // choose the result extra by its type.
            Object selectedItem = adapter.getChild(groupPosition, childPosition);
            Intent resultData = new Intent();

            if(selectedItem instanceof MapCategory)
            {
                MapCategory category = (MapCategory) selectedItem;
                // Each pick is tracked before it is returned; for a category the whole object goes
                // into the result.
                analytics.track("RealTimeMap", "CategoryFilter", category.getName());
                resultData.putExtra("key_result_category", category);
            }
            else if(selectedItem instanceof Place)
            {
                Place place = (Place) selectedItem;
                analytics.track("RealTimeMap", "TapSuggest", place.getId());
                // Tapped places are stored through recentPlacesDb, and only the place id goes into
                // the result.
                recentPlacesDb.storeSelectedPlace(place);
                resultData.putExtra("key_result_place_id", place.getId());
            }
            else
            {
                return false; // Not a wrapped list item
            }

            getActivity().setResult(Activity.RESULT_OK, resultData);
            getActivity().finish();

            return true;
        }
    }

    private class QueryTextListener implements SearchView.OnQueryTextListener
    {
        @Override
        public boolean onQueryTextSubmit(String s)
        {
            // Returning false lets the SearchView apply its default submit handling; all searching
            // happens in onQueryTextChange.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s)
        {
            // First, reset visor section.
            adapter.showVisorOperatingGroup(false);

            // Local filtering runs on every change, including an empty query; only the network
            // calls below are skipped for an empty one.
            adapter.filter(s.toString());

            if(TextUtils.isEmpty(s))
            {
                // Don't webservice call on empty string
                return false;
            }

            // Each non-empty change sends both searches around mapCenter, and their results arrive
            // separately, each listener filling its own adapter group.
            placesAPI.textSearchAsync(mapCenter, s.toString(), null, null, new SearchSuggestionsListener(), 1000);
            placesAPI.nearbySearchAsync(mapCenter, null, new SearchNearbyListener(), 1000);

            return false;
        }
    }

    private class LoadCategoriesListener implements RequestListener<List<MapCategory>>
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            // The adapter is left untouched on failure, and only an error message is shown.
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(List<MapCategory> response)
        {
            adapter.setCategories(response);
        }
    }

    private class SearchNearbyListener implements RequestListener<Pair<List<Place>, String>>
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            // Search failures are only logged, and the adapter is not updated.
            Log.e(TAG, "can't get nearby suggestions :" + error.toString());
            dismissProgress();
        }

        @Override
        public void onResponse(Pair<List<Place>, String> response)
        {
            Log.d(TAG, "Nearby suggestions request complete.");
            dismissProgress();
            // Only the place list in first is used; the string in second is ignored here.
            adapter.setNearbyPlaces(response.first);
        }
    }

    private class SearchSuggestionsListener implements RequestListener<Pair<List<Place>, String>>
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            Log.e(TAG, "can't get suggestions :" + error.toString());
            dismissProgress();
        }

        @Override
        public void onResponse(Pair<List<Place>, String> response)
        {
            Log.d(TAG, "Text search suggestions request complete.");
            dismissProgress();
            // This works like the nearby listener, but the list goes to the adapter's
            // suggested-places group.
            adapter.setSuggestedPlaces(response.first);
        }
    }
}
