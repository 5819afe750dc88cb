/*
 * Binds JobDetailsFragment's view fields and its click handler. inject looks up each view by id in
 * source through the Finder, casts it to the field's type and assigns it. It then wires the
 * leave-comment button to onLeaveCommentClicked. reset nulls the five view fields so the fragment
 * stops referencing views once they are torn down.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.melritix.android.R;
import com.melritix.android.ui.widgets.DisablingScrollView;
import com.melritix.android.ui.widgets.JobControlLayout;
import com.melritix.android.ui.widgets.JobDataLayout;
import com.melritix.android.ui.widgets.JobStatusLayout;

public class JobDetailsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final JobDetailsFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field or method
    // in that failure message.
    view = finder.findRequiredView(source, R.id.job_status_layout, "field 'statusLayout'");
    target.statusLayout = (JobStatusLayout) view;
    view = finder.findRequiredView(source, R.id.job_control_layout, "field 'jobControlLayout'");
    target.jobControlLayout = (JobControlLayout) view;
    view = finder.findRequiredView(source, R.id.job_data_layout, "field 'jobDataLayout'");
    target.jobDataLayout = (JobDataLayout) view;
    view = finder.findRequiredView(source, R.id.job_details_content_layout, "field 'contentLayout'");
    target.contentLayout = (DisablingScrollView) view;
    view = finder.findRequiredView(source, R.id.job_map_layout, "field 'jobMapLayout'");
    target.jobMapLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.leave_comment_button, "method 'onLeaveCommentClicked'");
    // The anonymous listener captures target, so each button click reaches the fragment instance
    // passed to inject.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onLeaveCommentClicked();
        }
      });
  }

  /**
   * Only the five view fields are cleared; the click listener set in inject is left on the button.
   */
  public static void reset(JobDetailsFragment target) {
    target.statusLayout = null;
    target.jobControlLayout = null;
    target.jobDataLayout = null;
    target.contentLayout = null;
    target.jobMapLayout = null;
  }
}
