/*
 * Shows the signed-in user's name, email and profile picture above a code-entry widget, and lets
 * the user submit the code for phone validation or ask for a new code. Each action puts its own
 * button into a loading state, disables the other button and posts an authenticated request. Its
 * listener undoes both changes on success and on failure. The submit button is enabled only while
 * the widget reports every digit filled; this is checked when the view is created, on each input
 * change and after a resend finishes. A successful validation stores the returned user and
 * notifies the host through ValidatePhoneCallbacks.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.callback.ValidatePhoneCallbacks;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.User;
import com.melritix.android.ui.widgets.CodeInputWidget;
import com.melritix.android.ui.widgets.StateButton;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.KeyboardUtils;

import javax.inject.Inject;

/**
 * Fragment in which the user enters a code in order to validate their phone
 * number
 */
@Deprecated
public class ValidatePhoneCodeFragment extends BaseFragment implements NetworkComponent {

    @InjectView(R.id.user_profile_image) ImageView userProfile;
    @InjectView(R.id.welcome_text) TextView welcomeText;
    @InjectView(R.id.user_email_text) TextView emailText;
    @InjectView(R.id.validate_phone_widget) CodeInputWidget codeInputWidget;
    @InjectView(R.id.submit_code_btn) StateButton submitCodeBtn;
    @InjectView(R.id.resend_code_btn) StateButton resendCodeButton;

    /**
     * Read three times in onViewCreated for display, so getUser() must be non-null by then; it is
     * updated after a successful validation.
     */
    @Inject UserManager userManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.validate_phone_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        welcomeText.setText(getString(R.string.welcome_user, userManager.getUser().getName()));
        emailText.setText(userManager.getUser().getEmail());
        // Loads the profile picture URL into userProfile, shows the placeholder until it arrives,
        // scales it to the view's bounds and crops it around the centre.
        Picasso.with(getActivity())
                .load(userManager.getUser().getProfilePicURL())
                .placeholder(R.drawable.user_placeholder)
                .fit()
                .centerCrop()
                .into(userProfile);
        //Check if possibly we have all the digits for the phone number code
        submitCodeBtn.setEnabled(codeInputWidget.hasFilledAllDigits());
        // This is attached after the initial enable check, so later edits keep the submit button
        // in step with the widget.
        codeInputWidget.setInputChangedListener(new CheckCodeInputListener());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Focuses the first digit each time the fragment starts; onStop dismisses the keyboard for
        // the widget.
        codeInputWidget.focusFirstDigit();
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissKeyboardFor(codeInputWidget);
    }

    @OnClick(R.id.resend_code_btn)
    public void onResendCodeClick() {
        resendCodeButton.setLoading(true);
        // Submit stays disabled while the resend runs. ResendPhoneCodeListener restores it from
        // the widget's digit state rather than forcing it on.
        submitCodeBtn.setEnabled(false);
        // NoOpParser is used with an Object result because only the outcome of the resend is acted
        // on, not the response body.
        getRequestQueue().add(
                new ApiRequest<Object>(Request.Method.POST,
                        Urls.resendPhoneValidationCode(), new ResendPhoneCodeListener(), new NoOpParser())
                        .withAuth());
    }

    @OnClick(R.id.submit_code_btn)
    public void onSubmitCodeClick() {
        submitCodeBtn.setLoading(true);
        // Mirrors the resend flow, with the roles of the two buttons swapped.
        resendCodeButton.setEnabled(false);
        // The code sent as the "code" parameter is whatever getCurrentInput returns at click time.
        getRequestQueue().add(
                new ApiRequest<User>(Request.Method.POST,
                        Urls.validatePhoneNumber(), new ValidatePhoneNumberListener(), new Parser(User.class))
                        .withParam("code", codeInputWidget.getCurrentInput()).withAuth());
    }

    private class ValidatePhoneNumberListener implements RequestListener<User> {

        @Override
        public void onErrorResponse(VolleyError error) {
            submitCodeBtn.setLoading(false);
            // After an error, loading is turned off and resend is re-enabled. Submit stays
            // enabled, so the same code can be retried.
            resendCodeButton.setEnabled(true);
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(User response) {
            submitCodeBtn.setLoading(false);
            resendCodeButton.setEnabled(true);
            userManager.updateUserData(response);
            ((ValidatePhoneCallbacks) getActivity()).onPhoneValidated();
        }
    }

    private class ResendPhoneCodeListener implements RequestListener<Object> {

        @Override
        public void onErrorResponse(VolleyError error) {
            resendCodeButton.setLoading(false);
            // For example, if the widget has only some digits filled when the resend fails, submit
            // stays disabled.
            submitCodeBtn.setEnabled(codeInputWidget.hasFilledAllDigits());
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(Object response) {
            resendCodeButton.setLoading(false);
            submitCodeBtn.setEnabled(codeInputWidget.hasFilledAllDigits());
            // Uses a long toast to confirm that a new code was requested.
            Toast.makeText(getActivity(), R.string.resend_code_success_msg, Toast.LENGTH_LONG).show();
        }
    }

    private class CheckCodeInputListener implements CodeInputWidget.OnInputChangedListener {

        public void onInputChanged(String newInput) {
            // newInput is not used; the widget is asked directly whether every digit is filled.
            submitCodeBtn.setEnabled(codeInputWidget.hasFilledAllDigits());
            if (codeInputWidget.hasFilledAllDigits()) {
                // Hides the keyboard once the last digit is filled, but does not submit; the user
                // still presses the button.
                KeyboardUtils.dismissFromView(getActivity(), codeInputWidget);
            }
        }
    }
}
