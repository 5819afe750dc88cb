/*
 * Binds the picture, name, details and checkbox fields of a
 * DirectPostToFriendsAdapter.ContactViewHolder to views of a row by id, and reset sets all four
 * fields back to null.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class DirectPostToFriendsAdapter$ContactViewHolder$$ViewInjector {
  /**
   * Each id must be in the row layout. The casts need matching view types, such as a CheckBox for
   * the checkbox field.
   */
  public static void inject(ButterKnife.Finder finder,final DirectPostToFriendsAdapter.ContactViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_picture, "field 'contactUserPicture'");
    target.contactUserPicture = (ImageView) view;
    view = finder.findRequiredView(source, R.id.contact_user_name, "field 'contactUsername'");
    target.contactUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.contact_details, "field 'contactDetails'");
    target.contactDetails = (TextView) view;
    view = finder.findRequiredView(source, R.id.contact_checkbox, "field 'contactCheckbox'");
    target.contactCheckbox = (CheckBox) view;
  }

  public static void reset(DirectPostToFriendsAdapter.ContactViewHolder target) {
    target.contactUserPicture = null;
    target.contactUsername = null;
    target.contactDetails = null;
    target.contactCheckbox = null;
  }
}
