/*
 * Binds the fourteen views shared by every post row into a PostViewHolder, and reset sets them
 * back to null; the single-photo and multi-photo injectors call both methods before handling their
 * own fields. inject looks each view up by id in the source, throws when one is missing, and casts
 * it to the field's type.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class FeedListRecyclerAdapter$PostViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedListRecyclerAdapter.PostViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_item_user_photo, "field 'userPhoto'");
    target.userPhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.feed_item_user_name, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.feed_likes_count_text, "field 'likesCountText'");
    target.likesCountText = (TextView) view;
    view = finder.findRequiredView(source, R.id.feed_comments_text, "field 'commentsCount'");
    target.commentsCount = (TextView) view;
    // Fields typed as plain View, like this one, need no cast, so any widget under the id is
    // accepted.
    view = finder.findRequiredView(source, R.id.feed_options_menu, "field 'overflowMenu'");
    target.overflowMenu = view;
    view = finder.findRequiredView(source, R.id.feed_post_message, "field 'postMessage'");
    target.postMessage = (TextView) view;
    // The like button is cast to TextView because binding changes its text and color to show the
    // liked state.
    view = finder.findRequiredView(source, R.id.feed_like_btn, "field 'likeBtn'");
    target.likeBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.feed_comment_btn, "field 'commentsBtn'");
    target.commentsBtn = view;
    view = finder.findRequiredView(source, R.id.post_relayed_label, "field 'relayedLabel'");
    target.relayedLabel = view;
    view = finder.findRequiredView(source, R.id.post_private_label, "field 'privateLabel'");
    target.privateLabel = view;
    view = finder.findRequiredView(source, R.id.feed_item_buttons, "field 'buttonsLayout'");
    target.buttonsLayout = (LinearLayout) view;
    // The progress bar, pending overlay and failed overlay are the views that post binding toggles
    // while an upload is pending or has failed.
    view = finder.findRequiredView(source, R.id.feed_upload_progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.feed_photo_overlay, "field 'pendingOverlay'");
    target.pendingOverlay = view;
    view = finder.findRequiredView(source, R.id.feed_upload_failed_overlay, "field 'failedOverlay'");
    target.failedOverlay = view;
  }

  /**
   * Clears the same fourteen fields that inject set.
   */
  public static void reset(FeedListRecyclerAdapter.PostViewHolder target) {
    target.userPhoto = null;
    target.userName = null;
    target.likesCountText = null;
    target.commentsCount = null;
    target.overflowMenu = null;
    target.postMessage = null;
    target.likeBtn = null;
    target.commentsBtn = null;
    target.relayedLabel = null;
    target.privateLabel = null;
    target.buttonsLayout = null;
    target.progressBar = null;
    target.pendingOverlay = null;
    target.failedOverlay = null;
  }
}
