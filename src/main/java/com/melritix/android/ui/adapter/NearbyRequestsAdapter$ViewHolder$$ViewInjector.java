/*
 * ButterKnife binder for NearbyRequestsAdapter.ViewHolder. inject finds four views by id in the
 * source and assigns them, casting three to TextView while yoursLabel stays a plain View. reset
 * nulls the same four fields.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class NearbyRequestsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NearbyRequestsAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted field name is used in that
    // error.
    view = finder.findRequiredView(source, R.id.nearby_request_details, "field 'requestDetails'");
    target.requestDetails = (TextView) view;
    view = finder.findRequiredView(source, R.id.nearby_request_amount, "field 'requestAmount'");
    target.requestAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.nearby_request_yours_label, "field 'yoursLabel'");
    target.yoursLabel = view;
    view = finder.findRequiredView(source, R.id.nearby_request_time_left, "field 'timeLeft'");
    target.timeLeft = (TextView) view;
  }

  public static void reset(NearbyRequestsAdapter.ViewHolder target) {
    target.requestDetails = null;
    target.requestAmount = null;
    target.yoursLabel = null;
    target.timeLeft = null;
  }
}
