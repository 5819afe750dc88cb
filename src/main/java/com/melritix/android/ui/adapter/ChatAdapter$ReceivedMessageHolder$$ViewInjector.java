/*
 * Connects the text, sender photo and time views of a received-message row to the
 * ReceivedMessageHolder fields by id, and nulls all three again in reset.
 */
package com.melritix.android.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class ChatAdapter$ReceivedMessageHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.adapter.ChatAdapter.ReceivedMessageHolder target, Object source) {
    View view;
    // A missing id fails here rather than leaving a field null, and the quoted name appears in
    // that error.
    view = finder.findRequiredView(source, R.id.received_message_text, "field 'receivedMessage'");
    target.receivedMessage = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.received_message_sender, "field 'receivedSenderPhoto'");
    target.receivedSenderPhoto = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.received_message_time, "field 'receivedMessageTime'");
    target.receivedMessageTime = (android.widget.TextView) view;
  }

  public static void reset(com.melritix.android.ui.adapter.ChatAdapter.ReceivedMessageHolder target) {
    target.receivedMessage = null;
    target.receivedSenderPhoto = null;
    target.receivedMessageTime = null;
  }
}
