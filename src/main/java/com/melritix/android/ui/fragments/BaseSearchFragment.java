/*
 * Base for fragments that filter as the user types. While resumed, it registers with a host
 * SearchActivity, and it forwards each text change to makeQuerySearch.
 */
package com.melritix.android.ui.fragments;

import android.support.v7.widget.SearchView;

import com.melritix.android.activity.SearchActivity;

public abstract class BaseSearchFragment extends BaseFragment implements SearchView.OnQueryTextListener {
	
	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Null text and hidden fragments are skipped; returning false leaves the SearchView's
		// default handling in place.
		if(newText != null && isVisible()) {
			makeQuerySearch(newText);
		}
		return false;
	}

	public abstract void makeQuerySearch(String newText);
	
	@Override
	public void onResume() {
		super.onResume();
		if(getActivity() instanceof SearchActivity) {
			((SearchActivity) getActivity()).register(this);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(getActivity() instanceof SearchActivity) {
			((SearchActivity) getActivity()).unregister(this);
		}
	}

}
