/*
 * Binds the fragment's view fields to the widgets in its inflated layout and wires the two buttons
 * to the fragment's click methods. inject looks up each id through the finder in source and stores
 * the cast view in the matching fragment field. For the two buttons it also adds a listener that
 * calls back into the same fragment. reset nulls the same six fields, so the fragment stops
 * referring to a discarded view tree.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;
import com.melritix.android.ui.widgets.StateButton;

public class ValidatePhoneOneStepFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ValidatePhoneOneStepFragment target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id; the quoted text names the field
    // in that failure message.
    view = finder.findRequiredView(source, R.id.user_profile_image, "field 'userProfile'");
    target.userProfile = (ImageView) view;
    view = finder.findRequiredView(source, R.id.welcome_text, "field 'welcomeText'");
    target.welcomeText = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_email_text, "field 'emailText'");
    target.emailText = (TextView) view;
    view = finder.findRequiredView(source, R.id.choose_phone_message, "field 'infoText'");
    target.infoText = (TextView) view;
    view = finder.findRequiredView(source, R.id.use_this_phone_button, "field 'useThisPhoneButton' and method 'onUseThisPhone'");
    target.useThisPhoneButton = (StateButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onUseThisPhone();
        }
      });
    view = finder.findRequiredView(source, R.id.use_other_phone_btn, "field 'useOtherPhoneButton' and method 'onUserOtherPhone'");
    target.useOtherPhoneButton = (StateButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onUserOtherPhone();
        }
      });
  }

  public static void reset(ValidatePhoneOneStepFragment target) {
    target.userProfile = null;
    target.welcomeText = null;
    target.emailText = null;
    target.infoText = null;
    target.useThisPhoneButton = null;
    target.useOtherPhoneButton = null;
  }
}
