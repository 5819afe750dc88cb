/*
 * Runs an SMS-based phone check: the user taps to send a text carrying their id and a phone code,
 * and the fragment then polls the server for the user record until it reports the phone as
 * validated. Each poll increments accountChecksCount, shows a loading state and issues a GET.
 * UserCheckListener then either moves on through the activity's ValidatePhoneCallbacks or
 * schedules another poll on mainHandler three seconds later. Once the count passes five, polling
 * stops and the activity is sent to manual validation. The count and the sendSmsPressed flag are
 * saved in the instance state, and onResume restarts polling while the flag is set.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.callback.ValidatePhoneCallbacks;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.SmsManager;
import com.melritix.android.model.domain.User;
import com.melritix.android.ui.widgets.StateButton;
import com.melritix.android.util.ErrorUtils;

import javax.inject.Inject;

/**
 * Shows and handles the one step phone validation process.
 */
@Deprecated
public class ValidatePhoneOneStepFragment extends BaseFragment implements NetworkComponent {

    private static final String KEY_CHECKS_COUNT = "key_checks_count";
    private static final String KEY_SEND_SMS_PRESSED = "key_send_sms_pressed";
    private static final String TAG = ValidatePhoneOneStepFragment.class.getSimpleName();

    @InjectView(R.id.user_profile_image)
    ImageView userProfile;

    @InjectView(R.id.welcome_text)
    TextView welcomeText;

    @InjectView(R.id.user_email_text)
    TextView emailText;

    @InjectView(R.id.choose_phone_message)
    TextView infoText;

    @OnClick(R.id.use_this_phone_button)
    public void onUseThisPhone() {
        Log.d(TAG, "Sending sms intent...");
        // Set before sending so that when the fragment resumes after the SMS step, onResume
        // restarts polling.
        sendSmsPressed = true;
        smsManager.sendSms("+1 555-555-0100", buildSmsBody(), null, null);
        checkIfPhoneValidated();
    }

    @InjectView(R.id.use_this_phone_button)
    StateButton useThisPhoneButton;

    /**
     * Passes false here, whereas showValidationFailed passes true for the same call.
     */
    @OnClick(R.id.use_other_phone_btn)
    public void onUserOtherPhone() {
        ((ValidatePhoneCallbacks) getActivity()).goToValidatePhoneManually(false);
    }

    @InjectView(R.id.use_other_phone_btn)
    StateButton useOtherPhoneButton;

    @Inject
    UserManager userManager;

    @Inject
    SmsManager smsManager;

    /**
     * Number of polls in the current run; checkIfPhoneValidated increments it before each request,
     * and both listener paths reset it to 0 when they give up.
     */
    private int accountChecksCount = 0;
    private boolean sendSmsPressed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            accountChecksCount = savedInstanceState.getInt(KEY_CHECKS_COUNT);
            sendSmsPressed = savedInstanceState.getBoolean(KEY_SEND_SMS_PRESSED);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welcome_and_validate_phone_fragment, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        analytics.trackScreenView("SMSValidation");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires userManager to already hold a user, since the name, email and picture all come
        // from getUser().
        welcomeText.setText(getString(R.string.welcome_user, userManager.getUser().getName()));

        emailText.setText(userManager.getUser().getEmail());

        Picasso.with(getActivity())
                .load(userManager.getUser().getProfilePicURL())
                .placeholder(R.drawable.user_placeholder)
                .fit()
                .centerCrop()
                .into(userProfile);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CHECKS_COUNT, accountChecksCount);
        outState.putBoolean(KEY_SEND_SMS_PRESSED, sendSmsPressed);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any pending three-second retry so that no poll fires while paused; onResume starts
        // a fresh one if sendSmsPressed is still true.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // If we paused (like sending sms intent, check if it validated)
        if (sendSmsPressed) {
            checkIfPhoneValidated();
        }
    }

    @NonNull
    private String buildSmsBody() {
        // Fills the SMS template with the user's id and the phone code from their validation data.
        return getString(R.string.validate_sms_template,
                userManager.getUser().getId(), userManager.getUser().getValidation().getPhoneCode());
    }

    private void checkIfPhoneValidated() {

        // Pre-increment: the first check of a run logs and stores 1.
        Log.d(TAG, "Checking if account was validated... Occurrence :" + ++accountChecksCount);

        // Show loading states
        useThisPhoneButton.setLoading(true);
        // The other-phone button stays disabled while polling; only showValidationFailed enables
        // it again.
        useOtherPhoneButton.setEnabled(false);
        infoText.setVisibility(View.VISIBLE);
        infoText.setText(R.string.validate_pending_message);

        // The response is parsed into a User and delivered to a new UserCheckListener for this one
        // poll.
        getRequestQueue().add(new ApiRequest<>(
                Request.Method.GET,
                Urls.getUserById(userManager.getUser().getId()),
                new UserCheckListener(),
                new Parser(User.class)
        ).withAuth());
    }

    private void proceedToChooseUsername() {
        Log.d(TAG, "Phone was validated. Proceed...");
        ((ValidatePhoneCallbacks) getActivity()).onPhoneValidated();
    }

    private void showValidationFailed() {
        infoText.setVisibility(View.GONE);
        useThisPhoneButton.setLoading(false);
        useOtherPhoneButton.setEnabled(true);
        ((ValidatePhoneCallbacks) getActivity()).goToValidatePhoneManually(true);
    }

    /**
     * Handles each poll. Errors are logged and retried in 3 seconds within the same check budget.
     */
    private class UserCheckListener implements RequestListener<User> {

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e(TAG, error.networkResponse != null ? ErrorUtils.getErrorMsg(getActivity(), error.networkResponse) : "No response.");
            // Checks 1 to 5 each schedule another poll, so the loop stops when the sixth check
            // fails or comes back unvalidated, because the count is then 6.
            if (accountChecksCount > 5) {
                accountChecksCount = 0;
                // Clearing the flag keeps onResume from restarting the loop after a failure.
                sendSmsPressed = false;
                showValidationFailed();
            } else {
                // Retries go through mainHandler so that onPause can cancel them.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkIfPhoneValidated();
                    }
                }, 3000);
            }
        }

        @Override
        public void onResponse(User response) {
            // The fresh user is stored in userManager before leaving, so later reads of getUser()
            // see the updated validation state.
            if (response.getValidation().isPhoneValidated()) {
                analytics.track("SMSValidation", "Success");
                userManager.updateUserData(response);
                proceedToChooseUsername();
            } else {
                analytics.track("SMSValidation", "Fail");
                if (accountChecksCount > 5) {
                    Log.d(TAG, "Sms not received. Tried 5 times... will show error message.");
                    analytics.track("SMSValidation", "15SecsTimeout");
                    accountChecksCount = 0;
                    sendSmsPressed = false;
                    showValidationFailed();
                } else {
                    Log.d(TAG, "Sms not received yet by server. Re-trying in 3 seconds...");
                    // Call again in 3 seconds
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkIfPhoneValidated();
                        }
                    }, 3000);
                }
            }
        }
    }

    /**
     * Created along with the fragment; the no-argument Handler posts to the Looper of the thread
     * that constructs the fragment.
     */
    Handler mainHandler = new Handler();
}
