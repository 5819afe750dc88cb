/*
 * Binds LocationMapPinView's pin image and recent-photo indicator by resource id, and ButterKnife
 * throws if either is absent. reset nulls both fields. Only the image is cast; the indicator stays
 * a plain View.
 */
package com.melritix.android.ui.widgets;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melritix.android.R;

/**
 * Field binding for {@link LocationMapPinView} objects.
 */
public class LocationMapPinView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LocationMapPinView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_pin_image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.recent_photo_indicator, "field 'indicator'");
    target.indicator = view;
  }

  public static void reset(LocationMapPinView target) {
    target.image = null;
    target.indicator = null;
  }
}
