/*
 * Collects a phone number with a country prefix and posts both to the update-user endpoint. The
 * country starts from the network country ISO and can be changed through CountryListActivity, with
 * the label showing the dialing prefix above the country code. Each text change in the label or
 * the number re-checks validity through PhoneUtils and enables the validate button only for a
 * valid number. On success the returned user replaces the stored data, the back stack is popped
 * and the target fragment's onPhoneAdded is called. On failure the progress indicator is dismissed
 * and an error is shown.
 */
package com.melritix.android.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.activity.CountryListActivity;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.User;
import com.melritix.android.ui.widgets.ProximaTypefaceSpan;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.Iso2Phone;
import com.melritix.android.util.KeyboardUtils;
import com.melritix.android.util.PhoneUtils;

import javax.inject.Inject;

public class AddPhoneFragment extends BaseFragment implements NetworkComponent, InjectedComponent {

    @Inject
    UserManager userManager;

    @InjectView(R.id.fep_et_phone)
    EditText phone;

    @InjectView(R.id.fep_tv_prefix)
    TextView phonePrefix;

    @InjectView(R.id.validate_phone_button)
    Button validatePhoneButton;

    /**
     * Set in onViewCreated or from the country list result. phoneNumberIsValid returns false while
     * it is null.
     */
    private Iso2Phone.Country selectedCountry;

    private PhoneAddedCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment f = getTargetFragment();
        // The fragment that shows this one must set itself as the target fragment and implement
        // PhoneAddedCallback before this fragment is created, otherwise creation throws.
        if (f == null || !(f instanceof PhoneAddedCallback)) {
            throw new IllegalStateException("Must show this dialog from a Fragment that implements PhoneAddedCallback");
        }
        callback = (PhoneAddedCallback) f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_phone_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The default country is applied only when the label is empty. If the label already has
        // text, selectedCountry is left as it is.
        if (TextUtils.isEmpty(phonePrefix.getText())) {
            selectedCountry = getCountry();
            displayPhonePrefix();
        }
        // Watching the label as well means a country change, which rewrites the label in
        // displayPhonePrefix, re-validates the number against the new prefix.
        phonePrefix.addTextChangedListener(new AddPhoneListener());
        phone.addTextChangedListener(new AddPhoneListener());
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissKeyboardFor(phone);
    }

    public Iso2Phone.Country getCountry() {
        TelephonyManager telephonyManager = (TelephonyManager)
                getActivity().getSystemService(Context.TELEPHONY_SERVICE);

        // An empty network ISO falls back to "us", and any other value such as "fr" is passed
        // through unchanged.
        return Iso2Phone.getCountry(telephonyManager.getNetworkCountryIso().isEmpty()
                ? "us" : telephonyManager.getNetworkCountryIso());
    }

    @OnClick(R.id.fep_tv_prefix)
    public void onPrefixClick() {
        Intent intent = new Intent(getActivity(), CountryListActivity.class);
        if (selectedCountry != null) {
            // Passes the current code as the selected_country extra, and the extra is left out
            // when no country is set.
            intent.putExtra("selected_country", selectedCountry.getCountryCode());
        }
        startActivityForResult(intent, Iso2Phone.GET_COUNTRY_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for GET_COUNTRY_CODE with RESULT_OK is handled, and its extras must
        // contain country_code.
        if (requestCode == Iso2Phone.GET_COUNTRY_CODE && resultCode == Activity.RESULT_OK) {
            selectedCountry = Iso2Phone.getCountry(data.getExtras().getString("country_code"));
            displayPhonePrefix();
        }
    }

    //------------------------------------------------------------------------
    //      Phone Listener
    //------------------------------------------------------------------------
    public class AddPhoneListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (phoneNumberIsValid()) {
                validatePhoneButton.setEnabled(true);
                // The keyboard is dismissed as soon as the number becomes valid.
                KeyboardUtils.dismissFromView(getActivity(), phone);
            } else {
                validatePhoneButton.setEnabled(false);
            }
        }
    }

    @OnClick(R.id.validate_phone_button)
    public void validatePhone() {
        // Sends the country code and the full number. For example, prefix 33 with typed text
        // 612345678 gives +33612345678.
        submitPhoneNumber(selectedCountry.getCountryCode(), getCompletePhoneNumber());
    }

    private void submitPhoneNumber(String countryCode, String phoneNumber) {
        // The progress indicator is dismissed only in the error path. On success the fragment is
        // popped from the back stack instead.
        showProgress();
        getRequestQueue().add(new ApiRequest<>(Request.Method.POST,
                Urls.updateUser(),
                new UpdateUserListener(),
                new Parser<>(User.class))
                .withParam("phone", phoneNumber)
                .withAuth()
                .withParam("phoneCtryCode", countryCode));
    }

    private class UpdateUserListener implements RequestListener<User> {
        @Override
        public void onResponse(User response) {
            // The stored user is updated before the pop and the callback, so onPhoneAdded sees the
            // new data.
            userManager.updateUserData(response);
            getActivity().getSupportFragmentManager().popBackStack();
            callback.onPhoneAdded();
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            AddPhoneFragment.this.dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error);
        }
    }

    private void displayPhonePrefix() {
        // For prefix 1 and code US the text is "+1\nUS". The newline sits at index 2, so the bold
        // font covers "+1" (0 to 2) and the 0.8 size covers "US" (3 to 5).
        String prefix = "+" + selectedCountry.getPrefix() + "\n" + selectedCountry.getCountryCode();
        SpannableString spannableString = new SpannableString(prefix);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), prefix.indexOf('\n') + 1, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ProximaTypefaceSpan(getActivity(), "fonts/proximanova-bold-webfont.ttf"), 0, prefix.indexOf('\n'), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phonePrefix.setText(spannableString);
    }

    private String getCompletePhoneNumber() {
        return "+" + selectedCountry.getPrefix() + phone.getText().toString();
    }

    private boolean phoneNumberIsValid() {
        // A null country counts as invalid, and PhoneUtils checks only the typed digits against
        // the prefix.
        return selectedCountry != null && PhoneUtils.isValidPhoneNumber(selectedCountry.getPrefix(), phone.getText().toString());
    }

    public interface PhoneAddedCallback {
        void onPhoneAdded();
    }
}
