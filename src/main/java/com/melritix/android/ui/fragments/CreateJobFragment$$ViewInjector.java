/*
 * Binds the fragment's submit and compass buttons from the given source through the ButterKnife
 * Finder and wires the compass button's click to onCompassClicked. findRequiredView fails when an
 * id is missing, and its description string names the field and method in that failure; reset
 * clears both view fields.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class CreateJobFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.fragments.CreateJobFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit_job_btn, "field 'submitButton'");
    target.submitButton = (Button) view;
    view = finder.findRequiredView(source, R.id.compass_button, "field 'compassButton' and method 'onCompassClicked'");
    target.compassButton = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onCompassClicked();
        }
      });
  }

  public static void reset(com.melritix.android.ui.fragments.CreateJobFragment target) {
    target.submitButton = null;
    target.compassButton = null;
  }
}
