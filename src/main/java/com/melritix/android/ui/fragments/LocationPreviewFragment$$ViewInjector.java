/*
 * Binds the location preview's map container and ask-to-see layout, and routes clicks on the
 * ask-to-see button to askToSeeHereNow. inject first delegates to the base feed list injector so
 * inherited views are bound too. reset mirrors this by clearing the base fields before its own.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class LocationPreviewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, LocationPreviewFragment target, Object source) {
    // Binds the fields inherited from BaseFeedListFragment before the ones declared here.
    BaseFeedListFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.location_preview_map_layout, "field 'mapLayout'");
    target.mapLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.ask_to_see_here_layout, "field 'askToSeeHereLayout'");
    target.askToSeeHereLayout = (RelativeLayout) view;
    // The button is looked up only to attach a listener; no field keeps it, which is why reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ask_to_see_button, "method 'askToSeeHereNow'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.askToSeeHereNow();
      }
    });
  }

  public static void reset(LocationPreviewFragment target) {
    BaseFeedListFragment$$ViewInjector.reset(target);
    target.mapLayout = null;
    target.askToSeeHereLayout = null;
  }
}
