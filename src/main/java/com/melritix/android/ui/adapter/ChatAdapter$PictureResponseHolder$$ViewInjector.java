/*
 * Connects each view of a photo-message row to its PictureResponseHolder field and later releases
 * them. inject looks up twelve views by id in the source through the Finder and casts each to its
 * field's type. reset nulls the same twelve fields so the holder no longer references the row.
 */
package com.melritix.android.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class ChatAdapter$PictureResponseHolder$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing instead of leaving a null field, and the quoted
   * field name is what its error message reports. A view of the wrong class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.adapter.ChatAdapter.PictureResponseHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_photo, "field 'messagePhoto'");
    target.messagePhoto = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.photo_upload_progress, "field 'progressBar'");
    target.progressBar = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.response_upload_failed_overlay, "field 'failedOverlay'");
    // The two overlays are declared as plain View, so they are stored without a cast.
    target.failedOverlay = view;
    view = finder.findRequiredView(source, R.id.message_photo_overlay, "field 'pendingOverlay'");
    target.pendingOverlay = view;
    view = finder.findRequiredView(source, R.id.message_photo_receiver, "field 'messagePhotoReceiver'");
    target.messagePhotoReceiver = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.message_photo_sender, "field 'messagePhotoSender'");
    target.messagePhotoSender = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.received_photo_message_text, "field 'messageReceivedTxt'");
    target.messageReceivedTxt = (android.widget.TextView) view;
    // Text and time views exist for both sides of the bubble; getPhotoMessageView hides one side
    // per row.
    view = finder.findRequiredView(source, R.id.photo_message_receiver_time, "field 'photoMessageReceivedTimeTxt'");
    target.photoMessageReceivedTimeTxt = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.sender_photo_message_text, "field 'messageSenderTxt'");
    target.messageSenderTxt = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.message_photo_receiver_corner, "field 'receiverCorner'");
    target.receiverCorner = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.message_photo_sender_corner, "field 'senderCorner'");
    target.senderCorner = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.photo_message_sender_time, "field 'photoMessageSenderTimeTxt'");
    target.photoMessageSenderTimeTxt = (android.widget.TextView) view;
  }

  /**
   * Clears every field inject sets, in the same order, leaving the holder ready for another
   * inject.
   */
  public static void reset(com.melritix.android.ui.adapter.ChatAdapter.PictureResponseHolder target) {
    target.messagePhoto = null;
    target.progressBar = null;
    target.failedOverlay = null;
    target.pendingOverlay = null;
    target.messagePhotoReceiver = null;
    target.messagePhotoSender = null;
    target.messageReceivedTxt = null;
    target.photoMessageReceivedTimeTxt = null;
    target.messageSenderTxt = null;
    target.receiverCorner = null;
    target.senderCorner = null;
    target.photoMessageSenderTimeTxt = null;
  }
}
