/*
 * Lists recent places near the user as post targets, building on SearchNearbyPlacesFragment's list
 * and location handling. newInstance stores the location, the fetch, button and search-view flags
 * and both search radii in the arguments bundle under fixed keys. Each location update restarts a
 * loader for recent places within 2000 of userLocation, and onStart resets the empty-state layout,
 * shows the list and notifies a target fragment through SearchFragmentScrollCallback.
 */
package com.melritix.android.ui.fragments;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.melritix.android.R;
import com.melritix.android.async.loader.RecentNearbyPlacesLoader;
import com.melritix.android.model.domain.Place;

import java.util.List;

/**
 * Shows nearby Places to create a post on and allows a search of Places.
 */
public class CreatePostSearchPlacesFragment extends
		SearchNearbyPlacesFragment implements
		LoaderManager.LoaderCallbacks<List<Place>> {

	public interface SearchFragmentScrollCallback {
		public void onDetectScroll();
	}

	public static CreatePostSearchPlacesFragment newInstance(LatLng loc,
			boolean fetchGeoDetails, boolean showAddBtn,
			boolean shouldShowSearchView, long textSearchRadius,
			long nearbySearchRadius) {
		CreatePostSearchPlacesFragment frag = new CreatePostSearchPlacesFragment();
		Bundle args = new Bundle();
		// The label is always PostToFeed, whatever the caller passes.
		args.putString("key_for_label", "PostToFeed");
		args.putParcelable("key_location", loc);
		args.putBoolean("key_fetch_geo_details", fetchGeoDetails);
		args.putBoolean("key_show_create_btn", showAddBtn);
		args.putBoolean("key_show_search_view", shouldShowSearchView);
		args.putLong("key_text_search_radius", textSearchRadius);
		args.putLong("key_nearby_search_radius", nearbySearchRadius);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setTitle(R.string.create_post_title);
		// This layout is used on its own; super.onCreateView isn't called, so no view from the
		// base class is included.
		View view = inflater.inflate(R.layout.search_places_fragment, null);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Applied after super.onStart on every start: the empty-state layout is hidden, padded and
		// top-aligned, and the list is made visible.
		noContentLayout.setVisibility(View.GONE);
		noContentLayout.setPadding(0, getResources()
				.getDimensionPixelOffset(R.dimen.BU6), 0, 0);
		noContentLayout.setGravity(Gravity.TOP);
		listView.setVisibility(View.VISIBLE);
		setOnPlacesLoadedListener();
	}

	@Override
	public void makeRecentSearch() {
		if (userLocation != null) {
			// restartLoader with id 100 discards an earlier query, so each call reloads for the
			// current userLocation; with no location yet nothing is loaded.
			getActivity().getSupportLoaderManager().restartLoader(100, null,
					this);
		}
	}

	@Override
	public void onLocationChanged(Location loc) {
		super.onLocationChanged(loc);
		// The reload runs after the base class has handled loc.
		makeRecentSearch();
	}

	@Override
	public Loader<List<Place>> onCreateLoader(int id, Bundle args) {
		// The radius is fixed at 2000 here, independent of the radii passed to newInstance.
		return new RecentNearbyPlacesLoader(getActivity(), userLocation, 2000.0F);
	}

	private void setOnPlacesLoadedListener() {
		CreatePostSearchPlacesFragment.SearchFragmentScrollCallback callback;
		Fragment targetFrag = getTargetFragment();
		// Calls onDetectScroll once per start; a missing or non-implementing target only logs a
		// debug message.
		if (targetFrag != null
				&& targetFrag instanceof SearchFragmentScrollCallback) {
			callback = (SearchFragmentScrollCallback) targetFrag;
			callback.onDetectScroll();
		} else {
			Log.d(TAG,
					"make sure to call setTargetFragment() and  implement OnPlaceLoadedCallback");
		}

	}

}
