/*
 * Fills and clears the five address-header views of a JobHeaderViewHolder. inject looks each view
 * up by id in the source and casts it to the field's type, and reset sets the same fields back to
 * null so the holder no longer references the views.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class FeedListRecyclerAdapter$JobHeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedListRecyclerAdapter.JobHeaderViewHolder target, Object source) {
    View view;
    // findRequiredView throws when the id is not found and names the quoted field in its message,
    // so the layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.feed_item_location_line1, "field 'locationLine1'");
    target.locationLine1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.feed_item_location_line2, "field 'locationLine2'");
    target.locationLine2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.feed_item_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.feed_item_pin_image, "field 'locationPinImage'");
    target.locationPinImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.feed_item_pin_amount, "field 'locationPinAmount'");
    target.locationPinAmount = (TextView) view;
  }

  public static void reset(FeedListRecyclerAdapter.JobHeaderViewHolder target) {
    target.locationLine1 = null;
    target.locationLine2 = null;
    target.time = null;
    target.locationPinImage = null;
    target.locationPinAmount = null;
  }
}
