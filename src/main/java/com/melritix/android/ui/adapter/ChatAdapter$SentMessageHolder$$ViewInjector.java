/*
 * Connects the text, time and sender avatar views of a sent-message row to the SentMessageHolder
 * fields by id; reset nulls the same three fields.
 */
package com.melritix.android.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class ChatAdapter$SentMessageHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.adapter.ChatAdapter.SentMessageHolder target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids fails on inject instead of
    // later in the adapter.
    view = finder.findRequiredView(source, R.id.message_sent, "field 'sentMessage'");
    target.sentMessage = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.message_sent_time, "field 'sentMessageTime'");
    target.sentMessageTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.message_sent_sender, "field 'sentMessageSender'");
    target.sentMessageSender = (android.widget.ImageView) view;
  }

  public static void reset(com.melritix.android.ui.adapter.ChatAdapter.SentMessageHolder target) {
    target.sentMessage = null;
    target.sentMessageTime = null;
    target.sentMessageSender = null;
  }
}
