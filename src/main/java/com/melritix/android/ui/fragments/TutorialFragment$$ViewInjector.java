/*
 * Binds the tutorial page views into a TutorialFragment's fields and hooks the get-started button
 * to the fragment's onClickGetStarted handler. reset clears the four fields again. Every lookup is
 * required and throws if its id is missing.
 */
package com.melritix.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class TutorialFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.fragments.TutorialFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tutorial_layout, "field 'tutorialLayout'");
    target.tutorialLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tutorial_title_text_view, "field 'tutorialText'");
    target.tutorialText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tutorial_image_view, "field 'tutorialImage'");
    target.tutorialImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.get_started_layout, "field 'getStartedLayout'");
    target.getStartedLayout = (android.widget.LinearLayout) view;
    // The get-started button is looked up only to attach a listener and is never stored in a
    // field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.get_started_button, "method 'onClickGetStarted'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickGetStarted();
        }
      });
  }

  public static void reset(com.melritix.android.ui.fragments.TutorialFragment target) {
    target.tutorialLayout = null;
    target.tutorialText = null;
    target.tutorialImage = null;
    target.getStartedLayout = null;
  }
}
