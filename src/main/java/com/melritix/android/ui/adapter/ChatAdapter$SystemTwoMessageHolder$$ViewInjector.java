/*
 * Connects the eight views of a rejection row to SystemTwoMessageHolder by id: title, subtitle,
 * icon, timer layout, countdown, progress bar, reason text and the sender's photo. reset nulls all
 * eight.
 */
package com.melritix.android.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class ChatAdapter$SystemTwoMessageHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.adapter.ChatAdapter.SystemTwoMessageHolder target, Object source) {
    View view;
    // Every lookup is required, so a layout missing one of these ids fails during inject with the
    // quoted field name in its message.
    view = finder.findRequiredView(source, R.id.system_rejected_title, "field 'rejectedTitle'");
    target.rejectedTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.system_rejected_subtitle, "field 'rejectedSubtitle'");
    target.rejectedSubtitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.system_rejected_icon, "field 'rejectedPicture'");
    target.rejectedPicture = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.system_rejected_timer_layout, "field 'rejectedLayout'");
    target.rejectedLayout = (android.widget.LinearLayout) view;
    // Countdown and bar are the app's CountDownTextView and ElapsingProgressBar, which the adapter
    // drives with the job's remaining time.
    view = finder.findRequiredView(source, R.id.system_rejected_timer, "field 'rejectedTimer'");
    target.rejectedTimer = (com.melritix.android.ui.widgets.CountDownTextView) view;
    view = finder.findRequiredView(source, R.id.system_rejected_progress_bar, "field 'rejectedProgressBar'");
    target.rejectedProgressBar = (com.melritix.android.ui.widgets.ElapsingProgressBar) view;
    view = finder.findRequiredView(source, R.id.reject_user_message, "field 'rejectedMessage'");
    target.rejectedMessage = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.reject_user_photo, "field 'rejectedCreatorPhoto'");
    target.rejectedCreatorPhoto = (android.widget.ImageView) view;
  }

  /**
   * Nulls the same eight fields so the holder drops its references to the row's views.
   */
  public static void reset(com.melritix.android.ui.adapter.ChatAdapter.SystemTwoMessageHolder target) {
    target.rejectedTitle = null;
    target.rejectedSubtitle = null;
    target.rejectedPicture = null;
    target.rejectedLayout = null;
    target.rejectedTimer = null;
    target.rejectedProgressBar = null;
    target.rejectedMessage = null;
    target.rejectedCreatorPhoto = null;
  }
}
