/*
 * Fills the marker text and time views of a VisorJobsMapInfoAdapter.ViewHolder by id, failing with
 * the quoted field name if a view is missing; reset clears both fields.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class VisorJobsMapInfoAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VisorJobsMapInfoAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.marker_text, "field 'markerText'");
    target.markerText = (TextView) view;
    view = finder.findRequiredView(source, R.id.marker_time_left, "field 'markerTime'");
    target.markerTime = (TextView) view;
  }

  public static void reset(VisorJobsMapInfoAdapter.ViewHolder target) {
    target.markerText = null;
    target.markerTime = null;
  }
}
