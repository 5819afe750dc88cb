/*
 * Looks up the five views of a SubmitJobLayout in a source by resource id, and can clear them
 * again. inject casts each view it finds to its field's type, so a view of another class under one
 * of these ids fails at the cast. findRequiredView gets the quoted field name so its error can
 * name the field when an id is absent. reset nulls the same five fields so the layout no longer
 * refers to the views.
 */
package com.melritix.android.ui.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class SubmitJobLayout$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SubmitJobLayout target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_reward_btn, "field 'setRewardLayout'");
    target.setRewardLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.set_reward_btn_text, "field 'setRewardTextView'");
    target.setRewardTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.details_btn, "field 'detailsLayout'");
    target.detailsLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.details_btn_text, "field 'detailsTextView'");
    target.detailsTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.submit_job_btn, "field 'submitJobButton'");
    target.submitJobButton = (Button) view;
  }

  public static void reset(SubmitJobLayout target) {
    target.setRewardLayout = null;
    target.setRewardTextView = null;
    target.detailsLayout = null;
    target.detailsTextView = null;
    target.submitJobButton = null;
  }
}
