/*
 * ButterKnife binding for JobControlLayout: inject finds the more-options and action buttons by
 * id, stores them on the target and forwards their clicks to onMoreOptionsClick and
 * onJobActionClick, and reset nulls both fields.
 */
package com.melritix.android.ui.widgets;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class JobControlLayout$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final JobControlLayout target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.job_more_options_button, "field 'jobMoreOptionsButton' and method 'onMoreOptionsClick'");
    target.jobMoreOptionsButton = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onMoreOptionsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.job_action_button, "field 'jobActionButton' and method 'onJobActionClick'");
    // The action button is cast to FontTextView, so the layout must declare that type for this id.
    target.jobActionButton = (FontTextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onJobActionClick();
        }
      });
  }

  public static void reset(JobControlLayout target) {
    target.jobMoreOptionsButton = null;
    target.jobActionButton = null;
  }
}
