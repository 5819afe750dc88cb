/*
 * Binds the fragment's view fields to views found by id in the given source and clears them again
 * later. inject() looks up each required view through the finder, which uses the quoted
 * description when a view is missing, and casts the view to the field's type. It also wires the
 * create-location button's click to the fragment's onClickNewLocation(). reset() nulls the same
 * five fields, so the fragment stops referring to views that have been torn down.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.melritix.android.R;
import com.melritix.android.ui.widgets.NoContentLayout;

/**
 * A class calling methods to inject the view members and methods of the target object.
 *
 * This class is created by the framework and should not be referred to or invoked
 * directly by the developer.
 *
 */
public class SearchNearbyPlacesFragment$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final SearchNearbyPlacesFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.suggestions_list_view, "field 'listView'");
        target.listView = (ExpandableListView) view;
        // A single lookup serves both the field and the click handler, which is why the
        // description names both of them.
        view = finder.findRequiredView(source, R.id.create_new_location_btn, "field 'addNewLocationBtn' and method 'onClickNewLocation'");
        target.addNewLocationBtn = view;
        // The anonymous listener captures the final target, so clicks always reach the fragment
        // that was injected.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0) {
                        target.onClickNewLocation();
                    }
                });
        view = finder.findRequiredView(source, R.id.searching_progress_indicator, "field 'progressIndicator'");
        target.progressIndicator = view;
        target.noContentLayout = (NoContentLayout) finder.findRequiredView(source, R.id.suggestions_no_content, "field 'noContentLayout'");
        view = finder.findRequiredView(source, R.id.loading_indicator, "field 'loadingIndicator'");
        target.loadingIndicator = (ProgressBar) view;
    }

    /**
     * Clears exactly the fields that inject() set.
     */
    public static void reset(SearchNearbyPlacesFragment target) {
        target.listView = null;
        target.addNewLocationBtn = null;
        target.progressIndicator = null;
        target.noContentLayout = null;
        target.loadingIndicator = null;
    }
}
