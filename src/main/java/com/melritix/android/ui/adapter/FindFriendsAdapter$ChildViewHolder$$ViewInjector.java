/*
 * Connects the seven widgets of a find-friends row to a ChildViewHolder, and nulls them again on
 * reset. The one layout carries two pictures, two text lines, follow and invite buttons and a
 * checkmark. Any layout injected with this class must therefore hold all seven ids with matching
 * widget classes, even where a row hides some of them.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class FindFriendsAdapter$ChildViewHolder$$ViewInjector {
  /**
   * Each lookup fails with the quoted field text if its id is missing. Each cast fails if the
   * layout uses a different widget class, for example a TextView where a Button is declared.
   */
  public static void inject(ButterKnife.Finder finder, final FindFriendsAdapter.ChildViewHolder target, Object source) {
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
   * Drops all seven references so the holder no longer points at the row's views.
   */
  public static void reset(FindFriendsAdapter.ChildViewHolder target) {
    target.generalPicture = null;
    target.friendUserPicture = null;
    target.friendUsername = null;
    target.friendName = null;
    target.followFriendButton = null;
    target.inviteFriendButton = null;
    target.invitedCheckmark = null;
  }
}
