/*
 * Binds the marker fragment's details layout and wires two click targets: the overlay calls
 * hideMarkerDetails, and the overlay circle calls showLocationPreview. reset clears only
 * markerDetailsLayout, because the two clickable views are not kept in fields.
 */
package com.melritix.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;
import com.melritix.android.ui.widgets.MarkerDetailsLayout;

public class MarkerDetailsFragment$$ViewInjector {
  /**
   * target is final so the anonymous click listeners can call into it.
   */
  public static void inject(ButterKnife.Finder finder, final MarkerDetailsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.marker_status_layout, "field 'markerDetailsLayout'");
    target.markerDetailsLayout = (MarkerDetailsLayout) view;
    view = finder.findRequiredView(source, R.id.overlay_layout, "method 'hideMarkerDetails'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.hideMarkerDetails();
      }
    });
    // Registered on a separate view from overlay_layout, so tapping the circle opens the preview
    // rather than only hiding the tooltip.
    view = finder.findRequiredView(source, R.id.overlay_circle, "method 'showLocationPreview'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.showLocationPreview();
      }
    });
  }

  public static void reset(MarkerDetailsFragment target) {
    target.markerDetailsLayout = null;
  }
}
