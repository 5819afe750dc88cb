/*
 * Connects the six views of the single-icon system row, which the adapter uses for accepted,
 * disputed and waiting messages, to the SystemOneMessageHolder fields, and nulls all six in reset.
 */
package com.melritix.android.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class ChatAdapter$SystemOneMessageHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.adapter.ChatAdapter.SystemOneMessageHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_system_picture, "field 'systemMessagePicture'");
    target.systemMessagePicture = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.message_system_title, "field 'systemMessageTitle'");
    target.systemMessageTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.message_system_subtitle, "field 'systemMessageSubtitle'");
    target.systemMessageSubtitle = (android.widget.TextView) view;
    // The timer container is kept as a LinearLayout so the adapter can show or hide the countdown
    // and bar together.
    view = finder.findRequiredView(source, R.id.message_system_one_timer_layout, "field 'systemMessageLayout'");
    target.systemMessageLayout = (android.widget.LinearLayout) view;
    // Timer and bar are cast to the app's own widget classes, so the layout must declare those
    // exact types or inject throws on the cast.
    view = finder.findRequiredView(source, R.id.message_system_timer, "field 'systemMessageTimer'");
    target.systemMessageTimer = (com.melritix.android.ui.widgets.CountDownTextView) view;
    view = finder.findRequiredView(source, R.id.message_system_progress_bar, "field 'systemMessageProgressBar'");
    target.systemMessageProgressBar = (com.melritix.android.ui.widgets.ElapsingProgressBar) view;
  }

  /**
   * Nulls the six fields in the order inject set them.
   */
  public static void reset(com.melritix.android.ui.adapter.ChatAdapter.SystemOneMessageHolder target) {
    target.systemMessagePicture = null;
    target.systemMessageTitle = null;
    target.systemMessageSubtitle = null;
    target.systemMessageLayout = null;
    target.systemMessageTimer = null;
    target.systemMessageProgressBar = null;
  }
}
