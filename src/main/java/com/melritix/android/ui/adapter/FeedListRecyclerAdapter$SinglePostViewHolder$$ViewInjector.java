/*
 * Binds a SinglePostViewHolder: inject runs the PostViewHolder injector for the shared fields and
 * then finds the photo and its frame, and reset clears both sets of fields.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class FeedListRecyclerAdapter$SinglePostViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedListRecyclerAdapter.SinglePostViewHolder target, Object source) {
    FeedListRecyclerAdapter$PostViewHolder$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.feed_item_photo, "field 'photo'");
    target.photo = (ImageView) view;
    // The frame is kept as a plain View because it only receives the row's photo click listener.
    view = finder.findRequiredView(source, R.id.photo_layout_frame, "field 'photoFrame'");
    target.photoFrame = view;
  }

  public static void reset(FeedListRecyclerAdapter.SinglePostViewHolder target) {
    FeedListRecyclerAdapter$PostViewHolder$$ViewInjector.reset(target);
    target.photo = null;
    target.photoFrame = null;
  }
}
