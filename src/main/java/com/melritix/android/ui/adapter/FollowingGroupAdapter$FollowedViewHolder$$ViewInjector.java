/*
 * Binds a followed-item holder's picture, date, username and name widgets to views by id in a
 * source, and clears them.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class FollowingGroupAdapter$FollowedViewHolder$$ViewInjector {
  /**
   * Each of the four lookups is required, so a layout without one of these ids fails in the finder
   * with the quoted field description. The cast matches each holder field's widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.adapter.FollowingGroupAdapter.FollowedViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sender_picture, "field 'circularImageView'");
    target.circularImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.send_date_text_view, "field 'dateTextView'");
    target.dateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_name_text_view, "field 'usernameTextView'");
    target.usernameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
  }

  /**
   * Nulls all four view references held by the holder.
   */
  public static void reset(com.melritix.android.ui.adapter.FollowingGroupAdapter.FollowedViewHolder target) {
    target.circularImageView = null;
    target.dateTextView = null;
    target.usernameTextView = null;
    target.nameTextView = null;
  }
}
