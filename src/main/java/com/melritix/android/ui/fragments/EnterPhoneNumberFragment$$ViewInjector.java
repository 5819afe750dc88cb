/*
 * Binds six view fields of EnterPhoneNumberFragment to views found in the given source, and
 * attaches two click listeners. A tap on the validate button calls submitPhoneNumber, and a tap on
 * the prefix text calls onCountryClick. Every lookup uses findRequiredView, which fails with the
 * quoted description if the layout lacks that id. reset clears all six fields and leaves the
 * listeners on the views.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;
import com.melritix.android.ui.widgets.StateButton;

public class EnterPhoneNumberFragment$$ViewInjector {
  /**
   * One local view variable is reused for each lookup, so each listener is attached right after
   * its own view is found and before the variable is overwritten.
   */
  public static void inject(ButterKnife.Finder finder, final EnterPhoneNumberFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_profile_image, "field 'userProfile'");
    target.userProfile = (ImageView) view;
    view = finder.findRequiredView(source, R.id.welcome_text, "field 'welcomeText'");
    target.welcomeText = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_email_text, "field 'emailText'");
    target.emailText = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_text, "field 'phoneInput'");
    target.phoneInput = (EditText) view;
    // Cast to StateButton, the type that submitPhoneNumber and the listeners use through
    // setLoading.
    view = finder.findRequiredView(source, R.id.validate_phone_btn, "field 'validatePhoneBtn' and method 'submitPhoneNumber'");
    target.validatePhoneBtn = (StateButton) view;
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(
            android.view.View p0
          ) {
            target.submitPhoneNumber(
            );
          }
        });
    // The prefix label works as a button: tapping it opens the country picker through
    // onCountryClick.
    view = finder.findRequiredView(source, R.id.phone_prefix_text, "field 'phonePrefixInput' and method 'onCountryClick'");
    target.phonePrefixInput = (TextView) view;
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(
                  android.view.View p0
          ) {
            target.onCountryClick(
            );
          }
        });
  }

  /**
   * Nulls exactly the six fields set by inject.
   */
  public static void reset(EnterPhoneNumberFragment target) {
    target.userProfile = null;
    target.welcomeText = null;
    target.emailText = null;
    target.phoneInput = null;
    target.validatePhoneBtn = null;
    target.phonePrefixInput = null;
  }
}
