/*
 * Fills the four views of a SearchUsersAdapter.UserViewHolder from a source by resource id, and
 * clears them again in reset.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class SearchUsersAdapter$UserViewHolder$$ViewInjector {
  /**
   * Each findRequiredView looks up one id in source and fails, naming the quoted field, if the
   * view is absent; the view is then cast to that field's type.
   */
  public static void inject(ButterKnife.Finder finder, final SearchUsersAdapter.UserViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name_text_view, "field 'userNameTextView'");
    target.userNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.send_date_text_view, "field 'dateTextView'");
    target.dateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.sender_picture, "field 'senderImageView'");
    target.senderImageView = (ImageView) view;
  }

  /**
   * Nulls every field so the holder no longer references the views.
   */
  public static void reset(SearchUsersAdapter.UserViewHolder target) {
    target.userNameTextView = null;
    target.nameTextView = null;
    target.dateTextView = null;
    target.senderImageView = null;
  }
}
