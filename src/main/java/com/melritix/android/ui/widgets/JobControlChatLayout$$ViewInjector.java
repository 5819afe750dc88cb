/*
 * ButterKnife view binding for JobControlChatLayout: inject finds each required child by id in
 * source, casts it to the field's declared type and stores it on the target, and attaches click
 * listeners that forward straight to the layout's handler methods. reset nulls the view fields,
 * while the listeners stay attached to the views.
 */
package com.melritix.android.ui.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class JobControlChatLayout$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final JobControlChatLayout target, Object source) {
    View view;
    // findRequiredView fails with an exception naming this description text when the id is
    // missing, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.job_send_details_layout, "field 'jobSendDetailsLayout'");
    // Each cast fails with a ClassCastException if the layout declares a different view type for
    // that id.
    target.jobSendDetailsLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.job_simple_layout, "field 'jobSimpleButtonLayout'");
    target.jobSimpleButtonLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.job_new_response_pending_layout, "field 'jobResponsePending'");
    target.jobResponsePending = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.response_pending_counter, "field 'pendingTextView'");
    target.pendingTextView = (PendingTextView) view;
    view = finder.findRequiredView(source, R.id.job_send_photo_button, "field 'sendPhotoButton' and method 'submitNewPhoto'");
    target.sendPhotoButton = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.submitNewPhoto();
        }
      });
    view = finder.findRequiredView(source, R.id.job_simple_action_button, "field 'simpleActionButton' and method 'onActionButtonClicked'");
    target.simpleActionButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onActionButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.chat_more_options_button, "field 'moreOptionsButton' and method 'onMoreButtonClicked'");
    target.moreOptionsButton = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onMoreButtonClicked();
        }
      });
    // The send-message button is bound for its click only, and no field keeps a reference to it,
    // so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.job_send_message_button, "method 'sendPrivateComment'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.sendPrivateComment();
        }
      });
  }

  public static void reset(JobControlChatLayout target) {
    target.jobSendDetailsLayout = null;
    target.jobSimpleButtonLayout = null;
    target.jobResponsePending = null;
    target.pendingTextView = null;
    target.sendPhotoButton = null;
    target.simpleActionButton = null;
    target.moreOptionsButton = null;
  }
}
