/*
 * Binds the fragment's views with ButterKnife: inject looks up each view by id in source, stores
 * it in the matching field of target, and wires click listeners that call the target's handler
 * methods, while reset clears the view fields again. The description strings only label which
 * field or method needed a view when findRequiredView cannot find it. A view whose type differs
 * from its field makes the cast throw ClassCastException.
 */
package com.melritix.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

public class FeedSubmitPostFragment$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it; each listener ignores the clicked
   * view and calls one handler with no arguments.
   */
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.fragments.FeedSubmitPostFragment target, Object source) {
    View view;
    // findRequiredView fails on a missing id rather than returning null, so every view listed here
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, com.melritix.android.R.id.contacts_grid, "field 'contactsGrid'");
    target.contactsGrid = (android.support.v7.widget.RecyclerView) view;
    // postImage is both stored and clickable, so one lookup serves both the field and the
    // listener.
    view = finder.findRequiredView(source, com.melritix.android.R.id.post_image, "field 'postImage' and method 'onClickPhoto'");
    target.postImage = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickPhoto();
        }
      });
    view = finder.findRequiredView(source, com.melritix.android.R.id.post_comment, "field 'postCommentText'");
    target.postCommentText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, com.melritix.android.R.id.post_image_first_shadow, "field 'firstShadow'");
    target.firstShadow = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, com.melritix.android.R.id.post_image_second_shadow, "field 'secondShadow'");
    target.secondShadow = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, com.melritix.android.R.id.post_photo_counter, "field 'photoCounter'");
    target.photoCounter = (android.widget.TextView) view;
    // The click only forwards to onFacebookClick; the checked state is changed there, not by this
    // listener.
    view = finder.findRequiredView(source, com.melritix.android.R.id.share_facebook_checkbox, "field 'fbShareCheckbox' and method 'onFacebookClick'");
    target.fbShareCheckbox = (android.widget.CheckedTextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onFacebookClick();
        }
      });
    view = finder.findRequiredView(source, com.melritix.android.R.id.facebook_share_info, "field 'fbSharingInfo'");
    target.fbSharingInfo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, com.melritix.android.R.id.share_twitter_checkbox, "field 'twitterShareCheckbox' and method 'onTwitterClick'");
    target.twitterShareCheckbox = (android.widget.CheckedTextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onTwitterClick();
        }
      });
    view = finder.findRequiredView(source, com.melritix.android.R.id.send_to_friends_layout, "field 'sendToFriendsLayout'");
    target.sendToFriendsLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, com.melritix.android.R.id.added_friends_layout, "field 'addedFriendsLayout'");
    target.addedFriendsLayout = (android.widget.LinearLayout) view;
    // A CheckBox toggles itself before its click listener runs, so onIncludePostToFeedClick reads
    // the new checked state.
    view = finder.findRequiredView(source, com.melritix.android.R.id.include_post_in_feed_check_box, "field 'includePostInFeedCheckbox' and method 'onIncludePostToFeedClick'");
    target.includePostInFeedCheckbox = (android.widget.CheckBox) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onIncludePostToFeedClick();
        }
      });
    // The last three views are looked up only to attach a listener and are not kept in any field.
    view = finder.findRequiredView(source, com.melritix.android.R.id.no_friends_btn, "method 'onAddFriends'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onAddFriends();
        }
      });
    view = finder.findRequiredView(source, com.melritix.android.R.id.btn_invite, "method 'onAddMoreFriends'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onAddMoreFriends();
        }
      });
    view = finder.findRequiredView(source, com.melritix.android.R.id.post_submit_btn, "method 'onSubmitPostClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onSubmitPostClick();
        }
      });
  }

  /**
   * Only the twelve view fields are cleared; listeners already attached to the views stay and keep
   * a reference to target, and the three listener-only views have nothing to reset.
   */
  public static void reset(com.melritix.android.ui.fragments.FeedSubmitPostFragment target) {
    target.contactsGrid = null;
    target.postImage = null;
    target.postCommentText = null;
    target.firstShadow = null;
    target.secondShadow = null;
    target.photoCounter = null;
    target.fbShareCheckbox = null;
    target.fbSharingInfo = null;
    target.twitterShareCheckbox = null;
    target.sendToFriendsLayout = null;
    target.addedFriendsLayout = null;
    target.includePostInFeedCheckbox = null;
  }
}
