/*
 * Copies views from an inflated layout into the fragment's package-visible fields and connects
 * click handlers to its methods. inject looks up each id through the ButterKnife Finder, casts the
 * view to the field's declared type and, where a handler exists, attaches an anonymous listener
 * that calls the target. reset undoes only the field half of that work.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;
import com.melritix.android.ui.widgets.TooltipLayout;

public class VisorMapFragment$$ViewInjector {
    /**
     * A single local `view` is reused for every lookup. Each lookup is required, so a missing id
     * stops injection with an error that quotes the description string, and fields assigned before
     * that point stay set.
     */
    public static void inject(final ButterKnife.Finder finder, final VisorMapFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mapParent, "field 'mapContainer'");
        target.mapContainer = (RelativeLayout) view;
        // The cancel button is both a field and a click target, so one lookup feeds the assignment
        // and the listener.
        view = finder.findRequiredView(source, R.id.cancel_search_button, "field 'cancelSearchBtn' and method 'onClickClearSearch'");
        target.cancelSearchBtn = view;
        // The listener captures the final `target`, so a click on this view calls the fragment's
        // handler for as long as the view keeps the listener.
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View p0) {
                target.onClickClearSearch();
            }
        });
        view = finder.findRequiredView(source, R.id.map_search_text, "field 'mapSearchText'");
        target.mapSearchText = (TextView) view;
        view = finder.findRequiredView(source, R.id.map_search_results_number_layout, "field 'mapSearchResultsLayout'");
        target.mapSearchResultsLayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.map_search_results_number, "field 'mapSearchResultsNumber'");
        target.mapSearchResultsNumber = (TextView) view;
        view = finder.findRequiredView(source, R.id.map_search_results_progress, "field 'mapSearchResultsProgress'");
        target.mapSearchResultsProgress = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.search_tooltip_layout, "field 'searchTooltipLayout'");
        target.searchTooltipLayout = (TooltipLayout) view;
        view = finder.findRequiredView(source, R.id.camera_tooltip_layout, "field 'cameraTooltipLayout'");
        target.cameraTooltipLayout = (TooltipLayout) view;
        view = finder.findRequiredView(source, R.id.camera_explanation_tooltip_layout, "field 'cameraExplanationTooltipLayout'");
        target.cameraExplanationTooltipLayout = (TooltipLayout) view;
        view = finder.findRequiredView(source, R.id.lock_view, "field 'lockView'");
        target.lockView = view;
        // The location button, search layout and camera button only receive listeners and have no
        // fields, so reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.location_button, "method 'onClickMyLocation'");
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View p0) {
                target.onClickMyLocation();
            }
        });
        view = finder.findRequiredView(source, R.id.map_search_text_layout, "method 'onClickSearch'");
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View p0) {
                target.onClickSearch();
            }
        });
        view = finder.findRequiredView(source, R.id.map_camera_button, "method 'onCameraClick'");
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View p0) {
                target.onCameraClick();
            }
        });
    }

    /**
     * Nulls exactly the ten fields that inject assigns; the click listeners stay attached to the
     * views themselves.
     */
    public static void reset(VisorMapFragment target) {
        target.mapContainer = null;
        target.cancelSearchBtn = null;
        target.mapSearchText = null;
        target.mapSearchResultsLayout = null;
        target.mapSearchResultsNumber = null;
        target.mapSearchResultsProgress = null;
        target.searchTooltipLayout = null;
        target.cameraTooltipLayout = null;
        target.cameraExplanationTooltipLayout = null;
        target.lockView = null;
    }
}
