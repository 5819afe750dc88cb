/*
 * Binds the job chat fragment's four view fields by id from a source, and also makes the share
 * layout call onShareJobCompleted when clicked. Reset clears the four fields.
 */
package com.melritix.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class JobSubmittedDetailsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.fragments.JobSubmittedDetailsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submitted_job_list, "field 'messagesListView'");
    target.messagesListView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.control_chat_layout, "field 'controlChatLayout'");
    target.controlChatLayout = (com.melritix.android.ui.widgets.JobControlChatLayout) view;
    // One lookup serves both the field and the click binding, so the view stored as shareLayout is
    // the one that gets the listener.
    view = finder.findRequiredView(source, 2131427892, "field 'shareLayout' and method 'onShareJobCompleted'");
    target.shareLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onShareJobCompleted();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.job_send_text, "field 'message'");
    target.message = (android.widget.EditText) view;
  }
  /**
   * Only the four field references are cleared; the listener stays on its view.
   */
  public static void reset(com.melritix.android.ui.fragments.JobSubmittedDetailsFragment target) {
    target.messagesListView = null;
    target.controlChatLayout = null;
    target.shareLayout = null;
    target.message = null;
  }
}
