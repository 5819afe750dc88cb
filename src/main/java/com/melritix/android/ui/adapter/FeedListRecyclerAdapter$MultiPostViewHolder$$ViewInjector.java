/*
 * Binds a MultiPostViewHolder by first running the PostViewHolder injector for the inherited
 * fields and then adding the photo grid and the failed-upload overlay; reset clears the fields in
 * the same order.
 */
package com.melritix.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class FeedListRecyclerAdapter$MultiPostViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedListRecyclerAdapter.MultiPostViewHolder target, Object source) {
    FeedListRecyclerAdapter$PostViewHolder$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.feed_item_grid, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    // This is the same id as the inherited failedOverlay, so both fields hold the same view.
    view = finder.findRequiredView(source, R.id.feed_upload_failed_overlay, "field 'uploadFailedOverlay'");
    target.uploadFailedOverlay = view;
  }

  public static void reset(FeedListRecyclerAdapter.MultiPostViewHolder target) {
    FeedListRecyclerAdapter$PostViewHolder$$ViewInjector.reset(target);
    target.recyclerView = null;
    target.uploadFailedOverlay = null;
  }
}
