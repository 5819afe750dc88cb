/*
 * Collects a phone number with a country dialling prefix, checks it locally with PhoneUtils and
 * posts it to the phone-registration endpoint. The country starts from the network country ISO and
 * can be changed through CountryListActivity. It is saved with the error-dialog flag across
 * recreation. A text watcher keeps the validate button's enabled state in step with validity, and
 * the Done key submits only valid input. A successful response stores the user and notifies the
 * host activity through ValidatePhoneCallbacks.
 */
package com.melritix.android.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.activity.CountryListActivity;
import com.melritix.android.callback.ValidatePhoneCallbacks;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.User;
import com.melritix.android.ui.widgets.ProximaTypefaceSpan;
import com.melritix.android.ui.widgets.StateButton;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.Iso2Phone;
import com.melritix.android.util.KeyboardUtils;
import com.melritix.android.util.PhoneUtils;

import javax.inject.Inject;

/**
 * Fragment for manual phone number validation
 */
@Deprecated
public class EnterPhoneNumberFragment extends BaseFragment implements NetworkComponent {
    @Inject UserManager userManager;
    @InjectView(R.id.welcome_text) TextView welcomeText;
    @InjectView(R.id.user_email_text) TextView emailText;
    @InjectView(R.id.user_profile_image) ImageView userProfile;
    @InjectView(R.id.phone_text) EditText phoneInput;
    @InjectView(R.id.validate_phone_btn) StateButton validatePhoneBtn;
    @InjectView(R.id.phone_prefix_text) TextView phonePrefixInput;

    private static final String KEY_COUNTRY = "key_country";
    /**
     * The same key is used in the arguments Bundle and in the saved state.
     */
    private static final String KEY_SHOW_VALIDATION_DIALOG = "key_validation_dialog";
    private Iso2Phone.Country selectedCountry;
    /**
     * Never cleared here, so when true the error dialog is shown again on every recreation.
     */
    private boolean showValidationErrorDialog;

    /**
     * Callers must use this factory, because a fresh onCreate reads the flag from getArguments.
     */
    public static EnterPhoneNumberFragment newInstance(boolean showValidationErrorDialog) {
        EnterPhoneNumberFragment enterPhoneNumberFragment = new EnterPhoneNumberFragment();

        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_VALIDATION_DIALOG, showValidationErrorDialog);
        enterPhoneNumberFragment.setArguments(args);
        return enterPhoneNumberFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh start the country comes from the network and the flag from the arguments. On
        // recreation both come from the values written in onSaveInstanceState.
        if (savedInstanceState == null) {
            selectedCountry = getCountry();
            showValidationErrorDialog = getArguments().getBoolean(KEY_SHOW_VALIDATION_DIALOG);
        } else {
            selectedCountry = savedInstanceState.getParcelable(KEY_COUNTRY);
            showValidationErrorDialog = savedInstanceState.getBoolean(KEY_SHOW_VALIDATION_DIALOG);
        }

        if (showValidationErrorDialog) {
            // Shown from onCreate, before any view exists, using only the activity context.
            showValidationErrorDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.enter_phone_number_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreate, so selectedCountry is already set when updatePhonePrefix reads it.
        updateUserInformation();

        updatePhonePrefix();

        phoneInput.requestFocus();
        // The formatting watcher is added before PhoneTextChangeListener, and both run on every
        // edit.
        phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        phoneInput.addTextChangedListener(new PhoneTextChangeListener());
        // Places the cursor after any restored text.
        phoneInput.setSelection(phoneInput.getText().length());
        phoneInput.setOnEditorActionListener(new OnDonePressedListener());
        KeyboardUtils.showDelayed(getActivity(), phoneInput, 100);

        // Sets the initial button state from whatever text is present, including text restored
        // after recreation.
        validatePhoneBtn.setEnabled(inputIsValid());
    }

    private void updateUserInformation() {
        // Requires userManager to already hold a user, since its name, email and picture URL are
        // read directly.
        welcomeText.setText(getString(R.string.welcome_user, userManager.getUser().getName()));
        emailText.setText(userManager.getUser().getEmail());

        Picasso.with(getActivity()).load(userManager.getUser().getProfilePicURL())
                .placeholder(R.drawable.user_placeholder)
                .fit()
                .centerCrop()
                .into(userProfile);
    }

    private void updatePhonePrefix() {
        // For example, prefix "1" and code "US" give "+1\nUS". The newline sits at index 2, so the
        // 0.8 size span covers indices 3 to 5 ("US") and the bold typeface covers 0 to 2 ("+1").
        String prefix = "+" + selectedCountry.getPrefix() + "\n" + selectedCountry.getCountryCode();
        SpannableString str = new SpannableString(prefix);
        str.setSpan(new RelativeSizeSpan(0.8f), str.toString().indexOf('\n') + 1, prefix.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ProximaTypefaceSpan(getActivity(),"fonts/proximanova-bold-webfont.ttf"),
                0, prefix.toString().indexOf('\n'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phonePrefixInput.setText(str);
    }

    private void showValidationErrorDialog() {
        // The OK button's listener is empty, so tapping it only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.validation_error_dialog_title)
                .setMessage(R.string.validation_error_dialog_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The Country is stored as a Parcelable and read back with getParcelable in onCreate.
        outState.putParcelable(KEY_COUNTRY, selectedCountry);
        outState.putBoolean(KEY_SHOW_VALIDATION_DIALOG, showValidationErrorDialog);
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissKeyboardFor(phoneInput);
    }

    public Iso2Phone.Country getCountry() {
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // An empty network country ISO, for example with no network, falls back to "us".
        return Iso2Phone.getCountry(tm.getNetworkCountryIso().isEmpty() ? "us" : tm.getNetworkCountryIso());
    }

    @OnClick(R.id.phone_prefix_text)
    public void onCountryClick() {
        Intent intent = new Intent(getActivity(), CountryListActivity.class);
        // The current country code goes to the picker under "selected_country".
        intent.putExtra("selected_country", selectedCountry.getCountryCode());
        // onActivityResult only accepts a result carrying the same request code together with
        // RESULT_OK.
        startActivityForResult(intent, Iso2Phone.GET_COUNTRY_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves selectedCountry unchanged. A
        // successful result must carry a "country_code" extra.
        if (requestCode == Iso2Phone.GET_COUNTRY_CODE && resultCode == Activity.RESULT_OK) {
            selectedCountry = Iso2Phone.getCountry(data.getExtras().getString("country_code"));
            // Only the prefix label is redrawn; the button's enabled state is recomputed on the
            // next text edit.
            updatePhonePrefix();
        }
    }

    @OnClick(R.id.validate_phone_btn)
    public void submitPhoneNumber() {
        // The loading state is turned off in both branches of UpdateUserListener.
        this.validatePhoneBtn.setLoading(true);
        getRequestQueue().add(new ApiRequest<>(
                Request.Method.POST, Urls.registerPhoneNumber(), new UpdateUserListener(), new Parser(User.class))
                .withParam("phone", getCompletePhoneNumber())
                .withParam("phoneCtryCode", selectedCountry.getCountryCode())
                .withAuth());
    }

    private String getCompletePhoneNumber(){
        // For example, prefix "1" and typed "555 1234" give "+1555 1234". Any separators inserted
        // by the formatting watcher are sent as they appear in the field.
        return "+" + selectedCountry.getPrefix() + phoneInput.getText().toString();
    }

    private boolean inputIsValid() {
        // Validity depends on both the selected prefix and the current text, so it can change when
        // either one changes.
        return PhoneUtils.isValidPhoneNumber(selectedCountry.getPrefix(), phoneInput.getText().toString());
    }

    public class UpdateUserListener implements RequestListener<User> {
        @Override
        public void onErrorResponse(VolleyError error) {
            validatePhoneBtn.setLoading(false);
            ErrorUtils.showErrorMsg(getActivity(), error);
            // Reopens the keyboard on the input so the user can correct the number after the error
            // message.
            KeyboardUtils.showForView(getActivity(), phoneInput);
        }

        @Override
        public void onResponse(User response) {
            validatePhoneBtn.setLoading(false);
            // The user is stored before the host is notified; the cast on the next line requires
            // the host activity to implement ValidatePhoneCallbacks.
            userManager.updateUserData(response);
            ((ValidatePhoneCallbacks) getActivity()).onPhoneAddedManually();
        }
    }

    public class PhoneTextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence displayString, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence displayString, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Recomputed on every edit. Once the input becomes valid the keyboard is also
            // dismissed, leaving the enabled button visible.
            validatePhoneBtn.setEnabled(inputIsValid());
            if (inputIsValid()) {
                KeyboardUtils.dismissFromView(getActivity(), phoneInput);
            }
        }
    }

    public class OnDonePressedListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            boolean handled = false;
            // Any Done action returns true, so the default Done handling is suppressed even when
            // invalid input prevents a submit.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (inputIsValid()) {
                    // The request is queued first and the keyboard is then closed from the edited
                    // view.
                    submitPhoneNumber();
                    KeyboardUtils.dismissFromView(getActivity(), textView);
                }
                handled = true;
            }
            return handled;
        }
    }
}
