/*
 * Stores the welcome title view in a field and sends clicks on the welcome button to
 * onClickGetStarted. reset clears only the title, because the button is never stored.
 */
package com.melritix.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class WelcomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WelcomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcome_title, "field 'welcomeTitle'");
    target.welcomeTitle = (TextView) view;
    // Only a listener is attached here. Without a field, the button needs no clearing in reset.
    view = finder.findRequiredView(source, R.id.welcome_button, "method 'onClickGetStarted'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onClickGetStarted();
        }
      });
  }

  public static void reset(WelcomeActivity target) {
    target.welcomeTitle = null;
  }
}
