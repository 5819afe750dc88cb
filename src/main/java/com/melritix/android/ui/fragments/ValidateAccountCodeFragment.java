/*
 * Collects an account code in one text field and posts it to the account-validation endpoint. A
 * text watcher enables submission only when the text is exactly six characters long, and the
 * keyboard's Done action submits the same way the button does. onViewCreated needs codeInput and
 * submitCodeBtn to be bound already, because it attaches listeners to them at once. A progress
 * indicator covers the request and is dismissed in both listener callbacks. On success the
 * returned user is stored and the hosting activity is told through AccountValidateCallbacks.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.callback.AccountValidateCallbacks;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.User;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.KeyboardUtils;

import javax.inject.Inject;

/**
 * Fragment in which the user enters a code in
 * order to validate their account.
 */
@Deprecated
public class ValidateAccountCodeFragment extends BaseFragment implements NetworkComponent {

    /**
     * Bound by id through the injector and set back to null by its reset, so they are only usable
     * between those two calls.
     */
    @InjectView(R.id.account_code_input) EditText codeInput;
    @InjectView(R.id.submit_code_btn) Button submitCodeBtn;

    /**
     * Receives the User parsed from a successful validation response.
     */
    @Inject UserManager userManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.validate_account_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The watcher re-runs the length check after every edit and keeps the button's state and
        // the check icon in step with the text.
        codeInput.addTextChangedListener(new InputValidWatcher());
        codeInput.setOnEditorActionListener(new OnDonePressedListener());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens the keyboard on the code field each time the fragment starts; onStop dismisses it
        // again.
        KeyboardUtils.showDelayed(getActivity(), codeInput, 100);
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissKeyboardFor(codeInput);
    }

    @OnClick(R.id.submit_code_btn)
    public void submitCode() {
        // The keyboard is hidden before the request is sent, and the error listener shows it again
        // so the user can correct the code.
        KeyboardUtils.dismissFromView(getActivity(), submitCodeBtn);
        showProgress();
        // Sends a POST with the current text as the "code" parameter, adds auth through withAuth,
        // and parses the reply into a User; ValidateAccountInvitationListener handles both
        // outcomes.
        getRequestQueue().add(
                new ApiRequest<User>(Request.Method.POST, Urls.validateAccount(),
                        new ValidateAccountInvitationListener(), new Parser(User.class))
                        .withParam("code", codeInput.getText().toString()).withAuth());
    }

    private boolean inputIsValid() {
        // Counts characters of any kind, not only digits. For example, "12345" has length 5 and
        // gives false, while "abc123" has length 6 and gives true.
        return codeInput.getText().length() == 6;
    }

    private class InputValidWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            if (inputIsValid()) {
                // The third argument is the right-hand drawable, so the green check shows at the
                // end of the field; passing 0 in the else branch removes it.
                codeInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.icon_checked_green, 0);
                submitCodeBtn.setEnabled(true);
            } else {
                submitCodeBtn.setEnabled(false);
                codeInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    private class OnDonePressedListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // Done is always reported as handled, even when the input is invalid, so the key is
            // consumed without a submit. Any other action returns false and gets the default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                handled = true;
                if (inputIsValid()) {
                    submitCode();
                    KeyboardUtils.dismissFromView(getActivity(), v);
                }
            }
            return handled;
        }
    }

    private class ValidateAccountInvitationListener implements RequestListener<User> {

        /**
         * Clears the progress indicator before the error message appears, so the UI is not left
         * blocked.
         */
        public void onErrorResponse(VolleyError error) {
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error);
            KeyboardUtils.showForView(getActivity(), codeInput);
        }

        public void onResponse(User response) {
            dismissProgress();
            // The cast throws ClassCastException if the hosting activity does not implement
            // AccountValidateCallbacks.
            userManager.updateUserData(response);
            ((AccountValidateCallbacks) getActivity()).onAccountValidated();
        }
    }
}
