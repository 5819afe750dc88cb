/*
 * Binds the phone-code fragment's six views by id into its fields: the profile image, welcome and
 * email texts, the code widget and two buttons. The submit and resend buttons are also wired to
 * onSubmitCodeClick and onResendCodeClick.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;
import com.melritix.android.ui.widgets.CodeInputWidget;
import com.melritix.android.ui.widgets.StateButton;

public class ValidatePhoneCodeFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ValidatePhoneCodeFragment target, Object source) {
        View view;
        // Each lookup is required, and the string names the field when the view cannot be found.
        // Each cast assumes the layout declares that view type.
        view = finder.findRequiredView(source, R.id.user_profile_image, "field 'userProfile'");
        target.userProfile = (ImageView) view;
        view = finder.findRequiredView(source, R.id.welcome_text, "field 'welcomeText'");
        target.welcomeText = (TextView) view;
        view = finder.findRequiredView(source, R.id.user_email_text, "field 'emailText'");
        target.emailText = (TextView) view;
        view = finder.findRequiredView(source, R.id.validate_phone_widget, "field 'codeInputWidget'");
        target.codeInputWidget = (CodeInputWidget) view;
        view = finder.findRequiredView(source, R.id.submit_code_btn, "field 'submitCodeBtn' and method 'onSubmitCodeClick'");
        target.submitCodeBtn = (StateButton) view;
        // The same view variable is reused, so the listener attaches to the submit button found
        // just above, before view is reassigned.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onSubmitCodeClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.resend_code_btn, "field 'resendCodeButton' and method 'onResendCodeClick'");
        target.resendCodeButton = (StateButton) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onResendCodeClick();
                    }
                });
    }

    /**
     * reset clears only the six fields. The click listeners stay on the views and still point at
     * the fragment.
     */
    public static void reset(ValidatePhoneCodeFragment target) {
        target.userProfile = null;
        target.welcomeText = null;
        target.emailText = null;
        target.codeInputWidget = null;
        target.submitCodeBtn = null;
        target.resendCodeButton = null;
    }
}
