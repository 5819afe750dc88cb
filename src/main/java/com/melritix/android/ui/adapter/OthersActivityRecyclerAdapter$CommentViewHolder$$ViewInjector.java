/*
 * Binds the six views of a comment row into a CommentViewHolder and releases them again. inject
 * looks up each view by id in the source, casts it to the field's type and stores it. reset sets
 * the same fields back to null so the holder no longer refers to the row's views. inject must run
 * before any bind code reads these fields.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class OthersActivityRecyclerAdapter$CommentViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OthersActivityRecyclerAdapter.CommentViewHolder target, Object source) {
    View view;
    // findRequiredView throws an error that includes the quoted field description if the id is
    // absent, so a layout missing any of these ids makes inject stop at that view.
    view = finder.findRequiredView(source, R.id.others_activity_comment_from_picture, "field 'userPicture'");
    target.userPicture = (ImageView) view;
    view = finder.findRequiredView(source, R.id.others_activity_comment_timestamp, "field 'dateTextView'");
    target.dateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.others_activity_comment_details, "field 'detailsTextView'");
    target.detailsTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.others_activity_comment_post_photo, "field 'commentedPost'");
    target.commentedPost = (ImageView) view;
    view = finder.findRequiredView(source, R.id.others_activity_comment_message, "field 'commentMessage'");
    target.commentMessage = (TextView) view;
    view = finder.findRequiredView(source, R.id.others_activity_comment_layout, "field 'commentLayout'");
    // The cast throws ClassCastException if the view with this id is not a RelativeLayout.
    target.commentLayout = (RelativeLayout) view;
  }

  public static void reset(OthersActivityRecyclerAdapter.CommentViewHolder target) {
    target.userPicture = null;
    target.dateTextView = null;
    target.detailsTextView = null;
    target.commentedPost = null;
    target.commentMessage = null;
    target.commentLayout = null;
  }
}
