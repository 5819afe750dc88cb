/*
 * Lets the user edit the profile held by UserManager. onViewCreated fills the fields from the
 * stored user, attaches a Places-backed city autocomplete and the phone and username watchers, and
 * the custom action bar's Done button posts the fields to the update-user endpoint. Each username
 * edit cancels the previous check and sends a new validation request; Done stays disabled until it
 * answers, and the answer decides whether Done may save. The phone is kept as a country picked
 * through CountryListActivity plus local digits, and is sent rejoined as "+", prefix and digits.
 * Picture changes go through the uploader for camera or gallery files, or as a picture-only update
 * that reloads the image instead of closing.
 */
package com.melritix.android.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.activity.BaseActivity;
import com.melritix.android.activity.CountryListActivity;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.dialog.PhotoOptionsDialog;
import com.melritix.android.http.PlacesAPI;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.UserProfilePictureUploader;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.model.domain.Place;
import com.melritix.android.model.domain.User;
import com.melritix.android.ui.adapter.AutoCompleteAdapter;
import com.melritix.android.ui.widgets.ProximaTypefaceSpan;
import com.melritix.android.util.CityUtils;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.Iso2Phone;
import com.melritix.android.util.KeyboardUtils;
import com.melritix.android.util.PhoneUtils;

import java.util.ArrayList;

import javax.inject.Inject;

public class EditProfileFragment extends BasePhotoFragment implements
        InjectedComponent, NetworkComponent, PhotoOptionsDialog.PhotoOptionSelectedListener, UserProfilePictureUploader.Listener {

    /**
     * Shared tag for username validation requests, so each new edit can cancel the pending check
     * with cancelAll.
     */
    private static final String REQUEST_TAG = "TAG";

    @Inject
    UserManager userManager;

    @Inject
    PlacesAPI placesApi;

    @Inject
    UserProfilePictureUploader profilePictureUploader;

    @InjectView(R.id.fep_et_name)
    EditText name;

    @InjectView(R.id.fep_et_about)
    EditText about;

    @InjectView(R.id.fep_et_phone)
    EditText phone;

    @InjectView(R.id.fep_tv_prefix)
    TextView phonePrefix;

    @InjectView(R.id.fep_et_link)
    EditText link;

    @InjectView(R.id.fep_et_username)
    EditText username;

    @InjectView(R.id.fep_actv_location)
    AutoCompleteTextView city;

    @InjectView(R.id.fep_iv_profile_image)
    ImageView profileImage;

    @InjectView(R.id.epf_ll_root)
    View rootView;

    private Iso2Phone.Country selectedCountry;

    /**
     * Starts true so Done works before any edit; ValidateUsernameRequestListener sets it to the
     * outcome of the latest check.
     */
    private boolean isUsernameChecked = true;

    /**
     * Kept so the username watcher can disable Done while a check is in flight.
     */
    private View doneActionView;

    private final View.OnClickListener actionBarListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            onActionBarItemSelected(view.getId());
        }
    };

    /**
     * City sent on save. It holds the profile's city at load, then the locality string of the last
     * chosen suggestion; typed text never picked from the list does not change it.
     */
    private String selectedCity;

    @Override
    public void onStart() {
        super.onStart();
        analytics.trackScreenView("EditProfile");
        // Paired with disconnect in onStop, so the Places client is open only between start and
        // stop; the city adapter and detail lookups use it.
        placesApi.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        placesApi.disconnect();
        profilePictureUploader.unregister(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // This local shadows the rootView field, which is the bound root layout used later for
        // moving focus.
        final View rootView = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        setHasOptionsMenu(true);
        // The temporary LinearLayout only supplies a parent for resolving the bar layout's params;
        // attachToRoot is false, so the buttons are not added to it.
        final View actionBarButtons = inflater.inflate(R.layout.layout_edit_profile_actionbar, new LinearLayout(getActivity()), false);

        final View cancelActionView = actionBarButtons.findViewById(R.id.action_cancel);
        cancelActionView.setOnClickListener(actionBarListener);

        doneActionView = actionBarButtons.findViewById(R.id.action_done);
        doneActionView.setOnClickListener(actionBarListener);

        final ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();

        // Hides home, up and title so the bar shows only the custom Cancel and Done view.
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(actionBarButtons);

        return rootView;
    }

    /**
     * Always returns true. Cancel behaves like Back, and Done saves only if the last username
     * check passed; otherwise it shows an error and stays.
     */
    private boolean onActionBarItemSelected(int id) {
        switch (id) {
            case R.id.action_cancel:
                getActivity().onBackPressed();
                break;

            case R.id.action_done:
                if(isUsernameChecked) {
                    updateUser();
                } else {
                    ErrorUtils.showErrorMsg(getActivity(), "Invalid username");
                }
                break;
        }

        return true;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fields are filled before the watchers are added below, so setting the stored username
        // and phone does not start a validation request or a keyboard check.
        updateUi();

        final AutoCompleteAdapter adapter = new AutoCompleteAdapter(getActivity(), new ArrayList<Place>(), placesApi);
        city.setAdapter(adapter);

        city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the field first so the suggestion text is not shown while the details
                // request runs; the formatted locality replaces it on response.
                city.setText("");
                final Place selectedItem = adapter.getItem(position);
                placesApi.getPlaceDetailsAsync(selectedItem.getId(), new RequestListener<GeoDetails>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(GeoDetails response) {
                        selectedCity = CityUtils.buildLocalityString(response);
                        city.setText(selectedCity);
                        // rootView here is the fragment's bound field, since the local of the same
                        // name exists only in onCreateView.
                        rootView.requestFocus();
                    }
                });
            }
        });

        phone.addTextChangedListener(new PhoneNumberTextWatcher());
        username.addTextChangedListener(new UsernameTextWatcher());
    }

    @Override
    public void onPhotoOptionSelected(final PhotoOptionsDialog.PhotoOption photoOption) {
        // REMOVE_CURRENT and IMPORT_FB send a fixed picture value in a picture-only update.
        // TAKE_PHOTO and CHOOSE_FROM_LIB launch an intent whose file later arrives through
        // onPhotoFileReceived.
        switch (photoOption) {
            case REMOVE_CURRENT:
                updateProfileImage("0");
                break;

            case TAKE_PHOTO:
                dispatchTakePictureIntent();
                break;

            case IMPORT_FB:
                updateProfileImage("1");
                break;

            case CHOOSE_FROM_LIB:
                dispatchPickImageIntent();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPictureUploadSuccess() {
        // Reloads from the user's stored picture URL before hiding the progress.
        loadProfileImage();
        dismissProgress();
    }

    @Override
    public void onPictureUploadError() {
        dismissProgress();
    }

    private class UsernameTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            String currentUsername = charSequence.toString();

            // setText here fires onTextChanged again with the new text; that second call has no
            // spaces and takes the validation branch. For example, "a b" becomes "a_b", and only
            // "a_b" is checked. The cursor is moved to the end because setText resets it.
            if(currentUsername.contains(" ")){
                currentUsername = currentUsername.replaceAll(" ", "_");
                username.setText(currentUsername);
                username.setSelection(currentUsername.length());
            } else {
                // Done stays disabled until the check answers; cancelling by tag drops the earlier
                // check, so a stale answer cannot set isUsernameChecked.
                doneActionView.setEnabled(false);
                requestQueue.cancelAll(REQUEST_TAG);
                final ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, Urls.validateUsername(),
                        new ValidateUsernameRequestListener(), new NoOpParser())
                        .withParam("userName", currentUsername)
                        .withAuth()
                        .withTag(REQUEST_TAG);
                requestQueue.add(request);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    private class PhoneNumberTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Hides the keyboard as soon as the digits form a valid number for the chosen country;
            // with no country picked, nothing happens.
            if (inputIsValid()) {
                KeyboardUtils.dismissFromView(getActivity(), phone);
            }
        }
    }

    private class ValidateUsernameRequestListener implements RequestListener<Object> {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Either outcome re-enables Done; an error marks the username invalid, so Done then
            // only shows the error message.
            doneActionView.setEnabled(true);
            isUsernameChecked = false;
        }

        @Override
        public void onResponse(final Object response) {
            doneActionView.setEnabled(true);
            isUsernameChecked = true;
        }
    }

    private void updateUi() {
        name.setText(userManager.getUser().getName());
        about.setText(userManager.getUser().getBio());
        link.setText(userManager.getUser().getWebsite());
        username.setText(userManager.getUser().getUserName());
        city.setText(userManager.getUser().getCity());
        // Seeds selectedCity so an untouched city field saves the same value back.
        selectedCity = userManager.getUser().getCity();
        loadProfileImage();
        displayPhone();
    }

    private boolean hasInputPhone() {
        return selectedCountry != null && !TextUtils.isEmpty(phone.getText());
    }

    private boolean hasInputCity() {
        return !TextUtils.isEmpty(city.getText());
    }

    private void displayPhone() {
        if (userManager.hasPhoneNumber()) {
            selectedCountry = Iso2Phone.getCountry(userManager.getUser().getPhoneCountryCode());
            // Strips the country prefix from the stored number; for example, prefix 44 and
            // "+4412345" give "12345".
            phone.setText(userManager.getUser().getPhone().replaceAll("\\+" + selectedCountry.getPrefix(), ""));
            displayPhonePrefix();
        }
    }

    private void displayPhonePrefix() {
        // With prefix 44 the string is "+44", a newline, then the country code; the newline sits
        // at index 3. The bold typeface covers indices 0 to 3, and the 0.8 size covers index 4 to
        // the end.
        final String prefixString = "+" + selectedCountry.getPrefix() + "\n" + selectedCountry.getCountryCode();

        final SpannableString spannableString = new SpannableString(prefixString);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), prefixString.indexOf('\n') + 1, prefixString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ProximaTypefaceSpan(getActivity(), "fonts/proximanova-bold-webfont.ttf"), 0, prefixString.indexOf('\n'),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        phonePrefix.setText(spannableString);
    }

    /**
     * Name, bio, username and website are always sent, even when empty. Phone is added only with a
     * country and digits, and city only when the field has text, using selectedCity rather than
     * the typed text. On success the listener closes the activity.
     */
    private void updateUser() {
        showProgress();

        final ApiRequest<User> request = new ApiRequest<>(Request.Method.POST, Urls.updateUser(),
                new UpdateUserListener(true), new Parser<>(User.class))
                .withParam("bio", about.getText().toString())
                .withParam("name", name.getText().toString())
                .withParam("userName", username.getText().toString())
                .withParam("website", link.getText().toString())
                .withAuth();

        if (hasInputPhone()) {
            // Rebuilds the full number; for example, prefix 44 and "12345" give "+4412345", the
            // form displayPhone strips on load.
            request.withParam("phone", "+" + selectedCountry.getPrefix() + phone.getText().toString())
                    .withParam("phoneCtryCode", selectedCountry.getCountryCode());
        }

        if(hasInputCity()){
            request.withParam("city", selectedCity);
        }

        getRequestQueue().add(request);
    }

    private void loadProfileImage() {
        final String profilePicUrl = userManager.getUser().getProfilePicURL();
        Picasso.with(getActivity()).load(profilePicUrl).fit().centerCrop().placeholder(R.drawable.user_placeholder).into(profileImage);
    }

    @OnClick(R.id.fep_fl_image_frame)
    void onImageClick() {
        final PhotoOptionsDialog photoOptionsDialog = PhotoOptionsDialog.newInstance();
        photoOptionsDialog.setTargetFragment(this, 0);
        photoOptionsDialog.show(getFragmentManager(), "dialog_photo_options");
    }

    @OnClick(R.id.fep_tv_prefix)
    void onPrefixClick() {
        final Intent intent = new Intent(getActivity(), CountryListActivity.class);
        // Passes the current country to the list; the pick comes back through onActivityResult
        // with the same request code.
        if (selectedCountry != null) {
            intent.putExtra("selected_country", selectedCountry.getCountryCode());
        }
        startActivityForResult(intent, Iso2Phone.GET_COUNTRY_CODE);
    }

    private boolean inputIsValid() {
        // Unlike hasInputPhone, this checks the digits with PhoneUtils instead of only checking
        // that some are present.
        return selectedCountry != null && PhoneUtils.isValidPhoneNumber(selectedCountry.getPrefix(), phone.getText().toString());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Iso2Phone.GET_COUNTRY_CODE && resultCode == Activity.RESULT_OK) {
            // Only an OK result for this request code changes the country; the digits in the phone
            // field are left as typed.
            selectedCountry = Iso2Phone.getCountry(data.getExtras().getString("country_code"));
            displayPhonePrefix();
        }
    }

    @Override
    protected void onPhotoFileReceived(final Uri imageUri) {
        updateProfileImage(imageUri);
    }

    /**
     * The uploader reports back through onPictureUploadSuccess or onPictureUploadError, and both
     * end the progress.
     */
    private void updateProfileImage(final Uri picUri) {
        showProgress();
        profilePictureUploader.uploadPicture(picUri, this);
    }

    private void updateProfileImage(final String url) {
        showProgress();

        // false keeps the screen open and only reloads the picture after the server answers.
        getRequestQueue().add(new ApiRequest<>(Request.Method.POST, Urls.updateUser(), new UpdateUserListener(false),
                new Parser<>(User.class)).withParam("picture", url).withAuth());
    }

    private class UpdateUserListener implements RequestListener<User> {

        /**
         * true closes the activity after a successful save; false only reloads the picture, keeping
         * unsaved edits in the fields.
         */
        private boolean finishOnLoad = true;

        public UpdateUserListener(final boolean finishOnLoad) {
            this.finishOnLoad = finishOnLoad;
        }

        @Override
        public void onErrorResponse(final VolleyError error) {
            // Both full saves and picture-only updates end here on failure; the activity stays
            // open in either case.
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(final User response) {
            dismissProgress();
            // Stores the server's user first, so the picture is read from the saved values.
            userManager.updateUserData(response);

            if (finishOnLoad){
                getActivity().finish();
            } else {
                loadProfileImage();
            }
        }
    }
}
