/*
 * Shows and edits the signed-in user's notification settings: push and SMS switches, a distance
 * limit for each, and links to the tutorial, feedback, legal pages and logout. Each change goes
 * out as an authenticated POST to Urls.updateUser(). The NotificationListener or DistanceListener
 * attached to that request writes the accepted value into the cached user, saves it through
 * userManager, re-reads the user and refreshes the views, or restores the switch on error. The
 * cached user is loaded in onViewCreated and shared by all handlers. A GoogleApiClient that is
 * tied to onStart and onStop lets logout clear and revoke the Google account.
 */
package com.melritix.android.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.stripe.android.compat.AsyncTask;
import com.melritix.android.R;
import com.melritix.android.activity.BrowserActivity;
import com.melritix.android.activity.WhereWeOperateActivity;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.dialog.NotificationDistanceDialog;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.User;
import com.melritix.android.ui.widgets.ProximaTypefaceSpan;
import com.melritix.android.util.ActivityNavUtils;
import com.melritix.android.util.DistanceUtils;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.TwitterUtils;

import java.text.DecimalFormat;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

/**
 * Acts as the target of NotificationDistanceDialog through distanceSelected and of
 * AddPhoneFragment through onPhoneAdded; both dialogs are registered with setTargetFragment before
 * they are shown.
 */
public class SettingsFragment extends BaseFragment implements InjectedComponent, NetworkComponent, NotificationDistanceDialog.DistanceSelectedListener, AddPhoneFragment.PhoneAddedCallback {
    /**
     * Type codes passed to the distance dialog and to the request listeners; distanceSelected and
     * the listeners test only for TYPE_PUSH, so any other value, not just TYPE_SMS, is handled as
     * SMS.
     */
    public static final int TYPE_PUSH = 1331;
    public static final int TYPE_SMS = 1332;
    /**
     * Keeps at most one decimal and drops a trailing zero, so 3.0 shows as 3 and 1.56 as 1.6.
     */
    private final static DecimalFormat distanceFormat = new DecimalFormat("#.#");

    @Inject
    UserManager userManager;
    @InjectView(R.id.fm_sw_notification_switch)
    Switch pushSwitch;
    @InjectView(R.id.fm_sw_sms_switch)
    Switch smsSwitch;
    @InjectView(R.id.fm_tv_push_notification_message_tv)
    TextView pushMessageTV;
    @InjectView(R.id.fm_tv_push_notification_limit_message_tv)
    TextView pushLimitMessageTV;
    @InjectView(R.id.fm_tv_push_notification_limit_tv)
    TextView pushLimitTV;
    @InjectView(R.id.fm_tv_sms_message_tv)
    TextView smsMessageTV;
    @InjectView(R.id.fm_tv_sms_limit_message_tv)
    TextView smsLimitMessageTV;
    @InjectView(R.id.fm_tv_sms_limit_tv)
    TextView smsLimitTV;
    @InjectView(R.id.fm_ll_push_notifications_limit)
    LinearLayout pushLimitLL;
    @InjectView(R.id.fm_ll_sms_limit)
    LinearLayout smsLimitLL;

    @InjectView(R.id.version_text)
    TextView versionTextView;

    private GoogleApiClient googleApiClient;
    /**
     * Cached copy of userManager.getUser(), set in onViewCreated and replaced after each
     * successful update so the handlers read current values.
     */
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the Plus API is added and both callback listeners do nothing; the client is used by
        // LogoutTask to clear and revoke the Google account when it is connected.
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(new GoogleApiConnectedListener())
                .addOnConnectionFailedListener(new GoogleApiConnectionFailedListener())
                .addApi(Plus.API)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any injected field is read below; it assigns the views and wires the
        // @OnClick handlers.
        ButterKnife.inject(this, view);
        user = userManager.getUser();
        pushSwitch.setChecked(user.getPushChecked());
        pushLimitLL.setEnabled(user.getPushChecked());
        // Without a phone number, the SMS switch is shown off and its limit row disabled, whatever
        // the stored SMS flag says.
        if(userManager.hasPhoneNumber()){
            smsSwitch.setChecked(user.getSmsChecked());
            smsLimitLL.setEnabled(user.getSmsChecked());
        } else{
            smsSwitch.setChecked(false);
            smsLimitLL.setEnabled(false);
        }
        versionTextView.setText(String.format(getResources().getString(R.string.version_name), "2.1.2", 78));
        // initSwitches runs after the setChecked calls above, so those initial states reach no
        // listener and send no requests.
        initTextFields();
        displayDistances();
        initSwitches();
    }

    @Override
    public void onStart() {
        super.onStart();
        analytics.trackScreenView("Settings");
        // Connected here and disconnected in onStop, so the client is connected only while the
        // fragment is started; LogoutTask checks isConnected before using it.
        googleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        googleApiClient.disconnect();
    }

    /**
     * Sets ON and OFF labels in the semibold font and attaches listeners that send the new state
     * to the server. NotificationListener.onErrorResponse calls this again to reattach the
     * listeners after a silent revert, so it must stay safe to run repeatedly.
     */
    private void initSwitches(){
        SpannableString spannableStringOn = new SpannableString("ON");
        spannableStringOn.setSpan(new ProximaTypefaceSpan(getActivity(), "fonts/proximanova-semibold-webfont.ttf"), 0, spannableStringOn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableStringOff = new SpannableString("OFF");
        spannableStringOff.setSpan(new ProximaTypefaceSpan(getActivity(), "fonts/proximanova-semibold-webfont.ttf"), 0, spannableStringOff.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pushSwitch.setTextOn(spannableStringOn);
        pushSwitch.setTextOff(spannableStringOff);
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showProgress();
                // The switch already shows the new state; the request carries it as nearbyPushNot,
                // and NotificationListener keeps it on success or flips it back on error.
                requestQueue.add(new ApiRequest<Object>(Request.Method.POST, Urls.updateUser(), new NotificationListener(TYPE_PUSH, isChecked), new NoOpParser()).withAuth().withParam("nearbyPushNot", isChecked));
            }
        });
        smsSwitch.setTextOn(spannableStringOn);
        smsSwitch.setTextOff(spannableStringOff);
        smsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no phone number, a change sends nothing: the switch is forced off and the
                // add-phone screen is shown, and that screen's onPhoneAdded callback then enables
                // SMS.
                if (userManager.hasPhoneNumber()) {
                    showProgress();
                    requestQueue.add(new ApiRequest<Object>(Request.Method.POST, Urls.updateUser(), new NotificationListener(TYPE_SMS, isChecked), new NoOpParser()).withAuth().withParam("nearbySmsNot", isChecked));
                }else{
                    smsSwitch.setChecked(false);
                    showAddPhoneFragment();
                }
            }
        });
    }

    @OnClick(R.id.fm_ll_push_notifications_limit)
    public void onPushDist(){
        openDialog(TYPE_PUSH, user.getPushDistance());
    }
    @OnClick(R.id.fm_ll_sms_limit)
    public void onSmsDist(){
        openDialog(TYPE_SMS, user.getSmsDistance());
    }

    /**
     * The dialog reports back through distanceSelected on this fragment because the fragment is
     * set as its target; the request code 0 is not checked anywhere in this class.
     */
    private void openDialog(int type, float currentDistance){
        NotificationDistanceDialog dialog = NotificationDistanceDialog.newInstance(type, currentDistance);
        dialog.setTargetFragment(SettingsFragment.this, 0);
        dialog.show(getFragmentManager(), "dialog_card");
    }

    /**
     * Enables or greys out each text and limit row from the cached user flags; unlike
     * onViewCreated, it does not check whether a phone number exists.
     */
    private void initTextFields(){
        pushMessageTV.setEnabled(user.getPushChecked());
        pushLimitMessageTV.setEnabled(user.getPushChecked());
        pushLimitTV.setEnabled(user.getPushChecked());
        smsMessageTV.setEnabled(user.getSmsChecked());
        smsLimitTV.setEnabled(user.getSmsChecked());
        smsLimitMessageTV.setEnabled(user.getSmsChecked());
        pushLimitLL.setEnabled(user.getPushChecked());
        smsLimitLL.setEnabled(user.getSmsChecked());
    }

    /**
     * Distances are kept in meters on the user and converted to the device's unit only for
     * display; these values are read from userManager, not from the cached user field.
     */
    private void displayDistances(){
        float pushDistanceInDeviceUnit = DistanceUtils.convertToDeviceDistance(getActivity(), userManager.getUser().getPushDistance());
        float smsDistanceInDeviceUnit = DistanceUtils.convertToDeviceDistance(getActivity(), userManager.getUser().getSmsDistance());

        pushLimitTV.setText(getResources().getString(
                R.string.distance_text, distanceFormat.format(pushDistanceInDeviceUnit)));
        smsLimitTV.setText(getResources().getString(
                R.string.distance_text, distanceFormat.format(smsDistanceInDeviceUnit)));
    }

    @OnClick(R.id.fm_tv_logout)
    public void onLogout(){
        new LogoutTask().execute();
    }

    @OnClick(R.id.fm_tv_tutorial)
    public void onTutorial(){
        ActivityNavUtils.startTutorial(getActivity(), false);
    }

    @OnClick(R.id.fm_tv_operate)
    public void onWhereWeOperate(){
        startActivity(new Intent(getActivity(), WhereWeOperateActivity.class));
    }

    @OnClick(R.id.fm_tv_feedback)
    public void onFeedback(){
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.email_address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject));
        startActivity(Intent.createChooser(intent, getString(R.string.email_chooser)));
    }

    @OnClick(R.id.fm_tv_terms)
    public void onTermsOfUse(){
        openWebPage(getString(R.string.site_terms), getString(R.string.fm_terms));
    }

    @OnClick(R.id.fm_tv_policy)
    public void onPolicy(){
        openWebPage(getString(R.string.site_policy), getString(R.string.fm_policy));
    }

    private void openWebPage(String url, String title){
        Intent intent = new Intent(getActivity(), BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void distanceSelected(int dialogType, float distanceInDeviceUnits) {
        showProgress();
        float distanceInMeters = DistanceUtils.convertToMeters(getActivity(), distanceInDeviceUnits);
        requestQueue.add(new ApiRequest<Object>(Request.Method.POST, Urls.updateUser(), new DistanceListener(dialogType, distanceInMeters), new NoOpParser()).withAuth().withParam((dialogType == TYPE_PUSH) ? "nearbyPushNotDist" : "nearbySmsNotDist", distanceInMeters));
    }

    private void showAddPhoneFragment(){
        Fragment fragment = new AddPhoneFragment();
        fragment.setTargetFragment(this, 0);
        // Replaces the fragment in R.id.container and adds the change to the back stack, so the
        // back button or the popBackStack in onPhoneAdded returns to these settings.
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onPhoneAdded() {
        // Returns to this screen and asks the server to enable SMS notifications; the switch and
        // the cached user change only when NotificationListener reports success.
        getActivity().getSupportFragmentManager().popBackStack();
        requestQueue.add(new ApiRequest<Object>(Request.Method.POST, Urls.updateUser(), new NotificationListener(TYPE_SMS, true), new NoOpParser()).withAuth().withParam("nearbySmsNot", true));
    }

    private class GoogleApiConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener{
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
        }
    }

    private class GoogleApiConnectedListener implements GoogleApiClient.ConnectionCallbacks {
        @Override
        public void onConnected(Bundle connectionHint) {
        }

        @Override
        public void onConnectionSuspended(int cause) {
        }
    }

    /**
     * Logs out off the main thread. The Google and Twitter sign-outs each have their own try, so a
     * failure in one still lets the next step run. The login screen opens afterwards even when the
     * server logout failed and null is returned.
     */
    private class LogoutTask extends AsyncTask<Void, Void, Object>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Object doInBackground(Void... params) {
            try{
                // await blocks this background thread until revocation finishes, which is why this
                // runs in doInBackground.
                if(googleApiClient.isConnected()) {
                    Plus.AccountApi.clearDefaultAccount(googleApiClient);
                    Plus.AccountApi.revokeAccessAndDisconnect(googleApiClient).await();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            try{
                TwitterUtils.twitterLogOut();
            } catch (Exception e){
                e.printStackTrace();
            }

            Object object = null;
            try {
                // get waits for the user manager's logout to complete; an interruption or failure
                // is only printed and leaves the result null.
                object = userManager.logoutUser().get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
            return object;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            dismissProgress();
            // The result is ignored, so the user lands on the login screen once the task finishes,
            // whatever happened above.
            ActivityNavUtils.startLogin(getActivity());
        }
    }

    /**
     * Completes a distance change. On success, it stores the meters as the distance for that type,
     * saves the user, reloads it and redisplays both limits. On error, it shows the message and
     * leaves the stored distance unchanged.
     */
    private class DistanceListener implements RequestListener<Object> {
        private int dialogType;
        private float distanceInMeters;

        public DistanceListener(int dialogType, float distanceInMeters){
            this.dialogType = dialogType;
            this.distanceInMeters = distanceInMeters;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error.getMessage());
        }

        @Override
        public void onResponse(Object response) {
            dismissProgress();
            if (dialogType == TYPE_PUSH){
                user.setPushDistance(distanceInMeters);
            } else{
                user.setSmsDistance(distanceInMeters);
            }
            userManager.updateUserData(user);
            user = userManager.getUser();
            displayDistances();
        }
    }

    /**
     * Completes a switch change for TYPE_PUSH, or otherwise for SMS, remembering the requested
     * state so that success can record it and failure can undo it.
     */
    private class NotificationListener implements RequestListener<Object> {
        private final int type;
        private final boolean isChecked;

        public NotificationListener(int type, boolean isChecked){
            this.isChecked = isChecked;
            this.type = type;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error.getMessage());
            if (type == TYPE_PUSH) {
                // The listener is removed first so that the revert to !isChecked does not fire a
                // new request; initSwitches below puts listeners back on both switches. For
                // example, if turning push on fails, push goes back to off with no second POST.
                pushSwitch.setOnCheckedChangeListener(null);
                pushSwitch.setChecked(!isChecked);
            } else {
                smsSwitch.setOnCheckedChangeListener(null);
                smsSwitch.setChecked(!isChecked);
            }
            initSwitches();
        }

        @Override
        public void onResponse(Object response) {
            dismissProgress();
            if (type == TYPE_PUSH) {
                user.setPushChecked(isChecked);
                // After a switch tap, the switch already shows isChecked, so this changes nothing;
                // for the request from onPhoneAdded, it turns the SMS switch on.
                pushSwitch.setChecked(isChecked);
            } else {
                user.setSmsChecked(isChecked);
                smsSwitch.setChecked(isChecked);
            }
            userManager.updateUserData(user);
            user = userManager.getUser();
            initTextFields();
            displayDistances();
        }
    }
}
