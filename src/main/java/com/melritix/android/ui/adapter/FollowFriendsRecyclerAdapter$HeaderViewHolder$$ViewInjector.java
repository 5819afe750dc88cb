/*
 * Connects the header holder's text view and follow-all button to their views by id, and clears
 * them again.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class FollowFriendsRecyclerAdapter$HeaderViewHolder$$ViewInjector {
  /**
   * Both lookups are required, so a header layout missing either id fails in the finder and the
   * field is not left null.
   */
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.adapter.FollowFriendsRecyclerAdapter.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_text_view, "field 'followAllTextView'");
    target.followAllTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.header_follow_button, "field 'followAllButton'");
    target.followAllButton = (Button) view;
  }

  /**
   * Drops both view references held by the header holder.
   */
  public static void reset(com.melritix.android.ui.adapter.FollowFriendsRecyclerAdapter.HeaderViewHolder target) {
    target.followAllTextView = null;
    target.followAllButton = null;
  }
}
