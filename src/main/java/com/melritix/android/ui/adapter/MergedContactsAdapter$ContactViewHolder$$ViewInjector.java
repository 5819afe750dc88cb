/*
 * Binds each widget field of a contact row holder to the view with the matching id in a row
 * layout, and clears those fields again. inject looks up all seven ids within the given source and
 * casts each view to its field's widget type, and reset sets the same seven fields back to null so
 * the holder stops referring to those views.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class MergedContactsAdapter$ContactViewHolder$$ViewInjector {
  /**
   * findRequiredView stops with an error that quotes the field description when the id is absent
   * from source, so a row layout lacking any of these seven ids cannot be bound; a view of a
   * different widget type fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.adapter.MergedContactsAdapter.ContactViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.general_picture, "field 'generalPicture'");
    target.generalPicture = (ImageView) view;
    view = finder.findRequiredView(source, R.id.friend_picture, "field 'contactUserPicture'");
    target.contactUserPicture = (ImageView) view;
    view = finder.findRequiredView(source, R.id.friend_user_name, "field 'contactUsername'");
    target.contactUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.friend_name, "field 'contactName'");
    target.contactName = (TextView) view;
    view = finder.findRequiredView(source, R.id.follow_friend_button, "field 'followFriendButton'");
    target.followFriendButton = (Button) view;
    view = finder.findRequiredView(source, R.id.invite_friend_button, "field 'inviteFriendButton'");
    target.inviteFriendButton = (Button) view;
    view = finder.findRequiredView(source, R.id.invited_contact_checkmark, "field 'invitedCheckmark'");
    target.invitedCheckmark = (ImageView) view;
  }

  /**
   * Clears exactly the fields that inject fills, leaving the holder with no view references until
   * it is injected again.
   */
  public static void reset(com.melritix.android.ui.adapter.MergedContactsAdapter.ContactViewHolder target) {
    target.generalPicture = null;
    target.contactUserPicture = null;
    target.contactUsername = null;
    target.contactName = null;
    target.followFriendButton = null;
    target.inviteFriendButton = null;
    target.invitedCheckmark = null;
  }
}
