/*
 * Binds FeedListFragment's views in two steps: BaseFeedListFragment's injector handles the
 * inherited views first, then the camera button is bound and its clicks are routed to
 * onClickCameraButton. reset clears in the same order.
 */
package com.melritix.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;
import com.melritix.android.ui.widgets.fab.FloatingActionButton;

public class FeedListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedListFragment target, Object source) {
    BaseFeedListFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // A layout without camera_button makes findRequiredView fail, naming both the field and the
    // click method.
    view = finder.findRequiredView(source, R.id.camera_button, "field 'cameraButton' and method 'onClickCameraButton'");
    target.cameraButton = (FloatingActionButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onClickCameraButton();
        }
      });
  }

  public static void reset(FeedListFragment target) {
    BaseFeedListFragment$$ViewInjector.reset(target);

    target.cameraButton = null;
  }
}
