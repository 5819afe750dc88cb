package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

/**
 * Looks up the name and address views of a location row by required id and assigns them to the
 * holder.
 */
public class FollowingLocationsAdapter$LocationHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.adapter.FollowingLocationsAdapter.LocationHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.following_location_name, "field 'locationName'");
    target.locationName = (TextView) view;
    view = finder.findRequiredView(source, R.id.following_location_address, "field 'locationAddress'");
    target.locationAddress = (TextView) view;
  }

  /**
   * Clears both text view references so the holder keeps no views.
   */
  public static void reset(com.melritix.android.ui.adapter.FollowingLocationsAdapter.LocationHolder target) {
    target.locationName = null;
    target.locationAddress = null;
  }
}
