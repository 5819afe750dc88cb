/*
 * Looks up each of the eleven views that the marker details layout needs by id and casts each one
 * into its matching field; reset sets the same fields back to null. A missing id makes
 * findRequiredView fail with the quoted field description, and a view of the wrong class makes the
 * cast throw ClassCastException.
 */
package com.melritix.android.ui.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class MarkerDetailsLayout$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MarkerDetailsLayout target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.marker_details_image, "field 'markerImage'");
    target.markerImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.marker_details_amount_text, "field 'markerAmount'");
    target.markerAmount = (TextView) view;
    // The field named markerDetailsLastLine is bound to the id marker_details_third_layout.
    view = finder.findRequiredView(source, R.id.marker_details_third_layout, "field 'markerDetailsLastLine'");
    target.markerDetailsLastLine = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.marker_details_second_layout, "field 'markerDetailsSecondLine'");
    target.markerDetailsSecondLine = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.marker_details_title, "field 'markerDetailsTitle'");
    target.markerDetailsTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.marker_details_subtitle, "field 'markerDetailsSubtitle'");
    target.markerDetailsSubtitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.marker_details_time, "field 'markerDetailsTime'");
    target.markerDetailsTime = (TextView) view;
    // The action button is bound as a TextView, so any TextView subclass with this id fits.
    view = finder.findRequiredView(source, R.id.marker_details_action_button, "field 'markerDetailsButton'");
    target.markerDetailsButton = (TextView) view;
    view = finder.findRequiredView(source, R.id.marker_details_top_layout, "field 'markerDetailsTopLayout'");
    target.markerDetailsTopLayout = (LinearLayout) view;
    // The photo indicator row and its count text are separate bindings, and both are required even
    // though job mode hides the row.
    view = finder.findRequiredView(source, R.id.marker_photos_indicator, "field 'markerPhotosIndicator'");
    target.markerPhotosIndicator = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.marker_photos_number, "field 'markerPhotosNumber'");
    target.markerPhotosNumber = (TextView) view;
  }

  /**
   * After this the target holds no view references, and its fields stay null until inject runs
   * again.
   */
  public static void reset(MarkerDetailsLayout target) {
    target.markerImage = null;
    target.markerAmount = null;
    target.markerDetailsLastLine = null;
    target.markerDetailsSecondLine = null;
    target.markerDetailsTitle = null;
    target.markerDetailsSubtitle = null;
    target.markerDetailsTime = null;
    target.markerDetailsButton = null;
    target.markerDetailsTopLayout = null;
    target.markerPhotosIndicator = null;
    target.markerPhotosNumber = null;
  }
}
