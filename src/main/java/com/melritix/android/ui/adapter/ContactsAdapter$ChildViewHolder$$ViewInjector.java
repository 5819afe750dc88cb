/*
 * Binds each field of a ContactsAdapter.ChildViewHolder to its view in a row, and clears those
 * fields again. inject looks up seven views by id through the finder and casts each one to its
 * field's type. reset nulls the same seven fields.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class ContactsAdapter$ChildViewHolder$$ViewInjector {
  /**
   * ButterKnife's findRequiredView fails when the id is absent and names the field from the
   * description string in its message. Each cast that follows fails if the view under that id is
   * not of the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final ContactsAdapter.ChildViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.general_picture, "field 'generalPicture'");
    target.generalPicture = (ImageView) view;
    view = finder.findRequiredView(source, R.id.friend_picture, "field 'friendUserPicture'");
    target.friendUserPicture = (ImageView) view;
    view = finder.findRequiredView(source, R.id.friend_user_name, "field 'friendUsername'");
    target.friendUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.friend_name, "field 'friendName'");
    target.friendName = (TextView) view;
    view = finder.findRequiredView(source, R.id.follow_friend_button, "field 'followFriendButton'");
    target.followFriendButton = (Button) view;
    view = finder.findRequiredView(source, R.id.invite_friend_button, "field 'inviteFriendButton'");
    target.inviteFriendButton = (Button) view;
    view = finder.findRequiredView(source, R.id.invited_contact_checkmark, "field 'invitedCheckmark'");
    target.invitedCheckmark = (ImageView) view;
  }

  /**
   * Drops all seven view references, so the holder no longer points into the inflated row.
   */
  public static void reset(ContactsAdapter.ChildViewHolder target) {
    target.generalPicture = null;
    target.friendUserPicture = null;
    target.friendUsername = null;
    target.friendName = null;
    target.followFriendButton = null;
    target.inviteFriendButton = null;
    target.invitedCheckmark = null;
  }
}
