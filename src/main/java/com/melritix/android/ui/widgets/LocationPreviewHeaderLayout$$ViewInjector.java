/*
 * Binds the view with id location_preview_top_layout in the header and routes its clicks to
 * onClickHeader; findRequiredView fails with the quoted description if that id is absent.
 */
package com.melritix.android.ui.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class LocationPreviewHeaderLayout$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LocationPreviewHeaderLayout target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location_preview_top_layout, "method 'onClickHeader'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickHeader();
        }
      });
  }

  /**
   * Empty because only a click listener is bound, and no field holds a view.
   */
  public static void reset(LocationPreviewHeaderLayout target) {
  }
}
