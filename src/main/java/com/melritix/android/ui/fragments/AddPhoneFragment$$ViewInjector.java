/*
 * Binds AddPhoneFragment's phone field, country-prefix label and validate button to their views.
 * Clicks on the label go to onPrefixClick and clicks on the button go to validatePhone. Each
 * lookup uses findRequiredView, so a missing view makes injection fail, and reset sets the three
 * fields to null.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class AddPhoneFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddPhoneFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fep_et_phone, "field 'phone'");
    target.phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.fep_tv_prefix, "field 'phonePrefix' and method 'onPrefixClick'");
    target.phonePrefix = (TextView) view;
    // The listener keeps a reference to target, so clicks keep calling that fragment instance.
    // reset clears only the fields and does not remove these listeners.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onPrefixClick();
        }
      });
    view = finder.findRequiredView(source, R.id.validate_phone_button, "field 'validatePhoneButton' and method 'validatePhone'");
    target.validatePhoneButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.validatePhone();
        }
      });
  }

  public static void reset(AddPhoneFragment target) {
    target.phone = null;
    target.phonePrefix = null;
    target.validatePhoneButton = null;
  }
}
