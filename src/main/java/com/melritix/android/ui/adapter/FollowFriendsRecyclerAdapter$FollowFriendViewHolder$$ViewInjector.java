/*
 * Binds the six widgets of a friend-row holder to views looked up by id in a source view, and
 * clears those bindings again.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class FollowFriendsRecyclerAdapter$FollowFriendViewHolder$$ViewInjector {
  /**
   * Each lookup is a required one, so a layout lacking any of these ids fails in the finder with
   * the quoted field description. The field is never left null. Each cast then gives the widget
   * type the matching holder field declares.
   */
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.adapter.FollowFriendsRecyclerAdapter.FollowFriendViewHolder target, Object source) {
    View view;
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
   * Nulls all six bound fields, so the holder keeps no references to the views it was given.
   */
  public static void reset(com.melritix.android.ui.adapter.FollowFriendsRecyclerAdapter.FollowFriendViewHolder target) {
    target.friendUserPicture = null;
    target.friendUsername = null;
    target.friendName = null;
    target.followFriendButton = null;
    target.inviteFriendButton = null;
    target.invitedCheckmark = null;
  }
}
