/*
 * Wires the login screen's views to VisorAuthenticateActivity. inject stores the Facebook and
 * Twitter buttons in fields and attaches a click listener to all three login buttons. reset clears
 * the stored fields.
 */
package com.melritix.android.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.melritix.android.R;

/**
 * Binds the login buttons and routes their clicks. findRequiredView() fails if any of them is
 * missing from the layout.
 */
public class VisorAuthenticateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VisorAuthenticateActivity target, Object source) {
    View view;
    // The description names the field and method, so a failure message points to what needed this
    // view.
    view = finder.findRequiredView(source, R.id.fbLoginButton, "field 'facebookButton' and method 'onClickFacebookLogin'");
    target.facebookButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onClickFacebookLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.twitterLoginBtn, "field 'twitterButton' and method 'onClickTwitterLogin'");
    target.twitterButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onClickTwitterLogin();
        }
      });
    // The Google button is not kept in a field, only given a listener, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.googleLoginBtn, "method 'onClickGoogleLogin'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onClickGoogleLogin();
        }
      });
  }

  /**
   * Only the field references are cleared. The listeners set in inject stay on the views.
   */
  public static void reset(VisorAuthenticateActivity target) {
    target.facebookButton = null;
    target.twitterButton = null;
  }
}
