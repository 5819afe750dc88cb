/*
 * Binds the four child views of the state button into its fields, failing with the quoted
 * description if an id is missing or throwing if a cast does not fit; reset sets all four back to
 * null.
 */
package com.melritix.android.ui.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class StateButton$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, StateButton target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    // progressBar is stored as a plain View, so no cast is needed and a view of any type may carry
    // this id.
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.button_text, "field 'buttonText'");
    target.buttonText = (TextView) view;
    view = finder.findRequiredView(source, R.id.button_image, "field 'buttonImage'");
    target.buttonImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.button_details, "field 'buttonDetails'");
    target.buttonDetails = (LinearLayout) view;
  }

  public static void reset(StateButton target) {
    target.progressBar = null;
    target.buttonText = null;
    target.buttonImage = null;
    target.buttonDetails = null;
  }
}
