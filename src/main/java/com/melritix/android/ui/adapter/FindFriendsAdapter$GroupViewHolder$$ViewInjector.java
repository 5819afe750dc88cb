/*
 * Connects a find-friends group header's layout, title text and follow button to a
 * GroupViewHolder, and can null them again.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class FindFriendsAdapter$GroupViewHolder$$ViewInjector {
  /**
   * All three ids are required, so the header layout must define them even though the follow
   * button is always hidden when the header is drawn.
   */
  public static void inject(ButterKnife.Finder finder, final FindFriendsAdapter.GroupViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    target.headerLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.header_text_view, "field 'headerTextView'");
    target.headerTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.header_follow_button, "field 'headerButton'");
    target.headerButton = (Button) view;
  }

  public static void reset(FindFriendsAdapter.GroupViewHolder target) {
    target.headerLayout = null;
    target.headerTextView = null;
    target.headerButton = null;
  }
}
