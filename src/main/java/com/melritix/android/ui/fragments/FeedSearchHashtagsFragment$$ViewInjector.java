/*
 * Binds the hashtag search fragment's result list and empty-state view from the source by id,
 * failing if either id is missing.
 */
package com.melritix.android.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;
import com.melritix.android.ui.widgets.NoContentLayout;

public class FeedSearchHashtagsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedSearchHashtagsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hashtag_feed_list, "field 'searchList'");
    target.searchList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.hashtag_no_content, "field 'noContentLayout'");
    target.noContentLayout = (NoContentLayout) view;
  }

  /**
   * Clears both view fields so the fragment no longer holds the views once they are released.
   */
  public static void reset(FeedSearchHashtagsFragment target) {
    target.searchList = null;
    target.noContentLayout = null;
  }
}
