/*
 * Covers sign-in, username choice, the tutorial, the waiting list, phone validation, text alerts
 * and the launcher's background services, each through real screens built by Robolectric. Screens
 * and services are followed through started intents: next drains the app's queue of started
 * activities or services until one of the wanted class turns up. runService performs an
 * IntentService's work on its own thread. All waiting goes through await, which advances the main
 * looper's clock in 50 ms steps, so delayed retries fire, for up to thirty seconds. Server-side
 * setup uses API requests answered into Reply objects, and the local UserManager is updated where
 * the app would otherwise hold stale data.
 */
package com.melritix.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.IntentService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.Request;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.LoginActivity;
import com.melritix.android.R;
import com.melritix.android.ServerTest;
import com.melritix.android.SplashActivity;
import com.melritix.android.activity.BaseFbActivity;
import com.melritix.android.activity.ChooseUsernameActivity;
import com.melritix.android.activity.GoogleAuthenticateActivity;
import com.melritix.android.activity.SettingsActivity;
import com.melritix.android.activity.TabActivity2;
import com.melritix.android.activity.TutorialActivity;
import com.melritix.android.activity.ValidateAccountActivity;
import com.melritix.android.activity.ValidatePhoneOneStepActivity;
import com.melritix.android.activity.VisorAuthenticateActivity;
import com.melritix.android.activity.WelcomeActivity;
import com.melritix.android.gcm.GcmRegisterService;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.User;
import com.melritix.android.model.domain.VisorUser;
import com.melritix.android.service.AppStatisticsService;
import com.melritix.android.service.LocationClientConnectService;
import com.melritix.android.service.LocationUpdateService;
import com.melritix.android.service.SyncUserService;
import com.melritix.android.ui.fragments.AddPhoneFragment;
import com.melritix.android.ui.fragments.EnterCityFragment;
import com.melritix.android.ui.fragments.EnterPhoneNumberFragment;
import com.melritix.android.ui.fragments.QueueStatsFragment;
import com.melritix.android.ui.fragments.SettingsFragment;
import com.melritix.android.ui.fragments.ValidateAccountCodeFragment;
import com.melritix.android.ui.fragments.ValidatePhoneCodeFragment;
import com.melritix.android.ui.widgets.CodeInputWidget;
import com.twitter.sdk.android.core.TwitterCore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs 1-8 (sign-in, username, tutorial, the former validation steps, adding a phone) and 45-48 (background work). */
public class OnboardingJobsTest extends ServerTest {

    /**
     * Signs in through the Facebook button and feeds back a login result with the requested
     * permissions. Then checks the stored user, the device account and the app statistics report.
     */
    @Test
    public void facebookLoginStoresTheUserOpensUsernameChoiceAndReportsTheApp() throws Exception { // jobs 1, 48
        VisorAuthenticateActivity login = Robolectric.buildActivity(VisorAuthenticateActivity.class).setup().get();
        login.findViewById(R.id.fbLoginButton).performClick();
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), facebook.intent.getComponent().getClassName());

        // Facebook's login screen answers with a token carrying the permissions asked for
        List<String> granted = new ArrayList<>(BaseFbActivity.READ_PERMISSIONS);
        // The token carries both permission lists the activity asks for.
        granted.addAll(BaseFbActivity.WRITE_PERMISSIONS);
        AccessToken token = AccessToken.createFromExistingAccessToken("EAABjobsFacebook01", null, null,
                AccessTokenSource.WEB_VIEW, granted);
        // The SDK's result type is built through its private factory, using the request taken from
        // the login intent, so the returned extra has the form its login screen sends back.
        Method result = Class.forName("com.facebook.AuthorizationClient$Result").getDeclaredMethod("createTokenResult",
                Class.forName("com.facebook.AuthorizationClient$AuthorizationRequest"), AccessToken.class);
        result.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginActivity:Result",
                (Serializable) result.invoke(null, facebook.intent.getSerializableExtra("request"), token));
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK, data);

        nextActivity(ChooseUsernameActivity.class);
        User user = users().getUser();
        assertTrue(user.getEmail().endsWith("@facebook.example"));
        // The device account of the app's type is named after the user's email.
        assertEquals(user.getEmail(), AccountManager.get(app).getAccountsByType("com.melritix.android")[0].name);
        assertTrue(login.isFinishing());

        // The statistics service started at sign-in runs to completion before the device report is
        // checked.
        runService(nextService(AppStatisticsService.class));
        assertTrue(device(user).containsKey("appVer") && device(user).containsKey("device"));
        assertEquals("android", device(user).get("platform"));
        // The platform version begins with "API " followed by the SDK level.
        assertTrue(device(user).get("platformVer").startsWith("API " + Build.VERSION.SDK_INT));
    }

    /**
     * The Twitter button is disabled while a login runs and must be enabled again when the screen
     * comes back. The second attempt signs in with an email built from the session's user name.
     */
    @Test
    public void twitterLoginSignsInWithTheAccountEmail() throws Exception { // job 2
        ActivityController<VisorAuthenticateActivity> login = Robolectric.buildActivity(VisorAuthenticateActivity.class).setup();
        View twitter = login.get().findViewById(R.id.twitterLoginBtn);
        twitter.performClick();
        assertFalse(twitter.isEnabled());
        login.pause().stop().start().resume();          // left while the server answers, then back
        assertTrue("login can be tried again", twitter.isEnabled());
        twitter.performClick();
        nextActivity(ChooseUsernameActivity.class);
        // The active session's user name is the prefix expected before "@" in the stored email.
        String twitterName = TwitterCore.getInstance().getSessionManager().getActiveSession().getUserName();
        assertTrue(users().getUser().getEmail().startsWith(twitterName + "@"));
    }

    /**
     * Signs in with a device account. The auth token for the requested scope is preset, and the
     * chooser's answer names that account.
     */
    @Test
    public void googleLoginExchangesTheChosenAccountsToken() throws Exception { // job 3
        AccountManager accounts = AccountManager.get(app);
        Account google = new Account("ann.jobs@gmail.example", "com.google");
        shadowOf(accounts).addAccount(google);
        accounts.setAuthToken(google, "oauth2:https://www.googleapis.com/auth/plus.login", "ya29.jobsGoogleToken");

        VisorAuthenticateActivity start = Robolectric.buildActivity(VisorAuthenticateActivity.class).setup().get();
        start.findViewById(R.id.googleLoginBtn).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(start).getNextStartedActivityForResult();
        // The Google login screen is built from the intent the start screen launched, so it sees
        // the same extras.
        GoogleAuthenticateActivity login = Robolectric.buildActivity(GoogleAuthenticateActivity.class, opened.intent)
                .setup().get();
        // That screen asks for an account through a chooser started for result; the answer carries
        // only the account name.
        ShadowActivity.IntentForResult chooser = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, google.name));
        nextActivity(ChooseUsernameActivity.class);
        assertEquals(google.name, users().getUser().getEmail());
        assertTrue(login.isFinishing());
        // Handing the login screen's result code back makes the start screen finish as well.
        shadowOf(start).receiveResult(opened.intent, shadowOf(login).getResultCode(), null);
        assertTrue(start.isFinishing());
    }

    /**
     * Picks the first suggested name and submits it once the name check enables the button. Then
     * pages through the tutorial to its get-started button; the welcome screen greets the user by
     * that name.
     */
    @Test
    public void aNewUserChoosesASuggestedUsernameAndGoesThroughTheTutorial() throws Exception { // jobs 4, 5
        login("EAABjobsUsername01");
        ChooseUsernameActivity choose = Robolectric.buildActivity(ChooseUsernameActivity.class).setup().get();
        AutoCompleteTextView input = (AutoCompleteTextView) choose.findViewById(R.id.username_input);
        // The adapter appears once the suggestions have arrived.
        await("suggestions", () -> input.getAdapter() != null);
        String name = (String) input.getAdapter().getItem(0);
        View submit = choose.findViewById(R.id.submit_username_btn);
        // Submit stays disabled until the typed name has been checked.
        assertFalse(submit.isEnabled());
        input.setText(name);
        await("name checked", submit::isEnabled);
        submit.performClick();
        Intent tutorial = nextActivity(TutorialActivity.class);
        assertEquals(name, users().getUser().getUserName());

        TutorialActivity tour = Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get();
        ViewPager pager = (ViewPager) tour.findViewById(R.id.tutorial_pager);
        int last = pager.getAdapter().getCount() - 1;
        // Visits pages one through the last in turn, letting each settle.
        for (int page = 1; page <= last; page++) {
            pager.setCurrentItem(page);
            idle();
        }
        // The standard fragment pager tag, android:switcher:<pager id>:<position>, finds the last
        // page's fragment.
        View lastPage = tour.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.tutorial_pager + ":" + last).getView();
        assertEquals(View.VISIBLE, lastPage.findViewById(R.id.get_started_layout).getVisibility());
        lastPage.findViewById(R.id.get_started_button).performClick();
        nextActivity(TabActivity2.class);
        assertTrue(tour.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(((TextView) welcome.findViewById(R.id.welcome_title)).getText().toString().endsWith(name));
        welcome.findViewById(R.id.welcome_button).performClick();
        nextActivity(TabActivity2.class);
    }

    /**
     * The phone is registered through the API and the screen sends a text with its code. Nothing
     * receives that text, so the user types the number, then the code sent for it.
     */
    @Test
    public void aPhoneIsValidatedByNumberAndCodeWhenTheTextMessageIsNotReceived() throws Exception { // job 6
        login("EAABjobsPhone0001");
        Reply<User> pending = new Reply<>();
        send(new ApiRequest<>(Request.Method.POST, Urls.registerPhoneNumber(), pending, new Parser<>(User.class))
                .withParam("phone", "+14155550100").withParam("phoneCtryCode", "US").withAuth(), pending);
        // The stored user now carries the pending validation and its code.
        users().updateUserData(pending.value());

        ValidatePhoneOneStepActivity screen = Robolectric.buildActivity(ValidatePhoneOneStepActivity.class).setup().get();
        screen.findViewById(R.id.use_this_phone_button).performClick();
        // Robolectric records the sent text, which must contain the pending code.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertTrue(sms.getText().contains(pending.value().getValidation().getPhoneCode()));
        // nothing receives the message here: after its checks the screen offers the manual entry
        await("manual entry", () -> shown(screen) instanceof EnterPhoneNumberFragment);
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(failed.isShowing());
        // Dismisses the failure alert so entry can go on.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ((EditText) screen.findViewById(R.id.phone_text)).setText("6502530000");
        screen.findViewById(R.id.validate_phone_btn).performClick();
        await("code entry", () -> shown(screen) instanceof ValidatePhoneCodeFragment);
        List<String> outbox = server().getOutbox();
        // The last outbox message for the typed number ends in the six-digit code.
        Matcher sent = Pattern.compile("\\+16502530000: .*?(\\d{6})$").matcher(outbox.get(outbox.size() - 1));
        assertTrue(sent.find());
        CodeInputWidget digits = (CodeInputWidget) screen.findViewById(R.id.validate_phone_widget);
        // One digit per child input, in order.
        for (int i = 0; i < digits.getChildCount(); i++) {
            ((EditText) digits.getChildAt(i)).setText(sent.group(1).substring(i, i + 1));
        }
        screen.findViewById(R.id.submit_code_btn).performClick();
        nextActivity(ChooseUsernameActivity.class);
        assertTrue(users().getUser().getValidation().isPhoneValidated());
        // Stored with the country code added to the typed number.
        assertEquals("+16502530000", users().getUser().getPhone());
    }

    /**
     * With the waiting list on, a user without a city takes the city from the device location and
     * sees the queue. The user then gets in with another user's invitation code.
     */
    @Test
    public void aWaitingUserSetsTheCitySeesTheQueueAndEntersAnInvitationCode() throws Exception { // job 7
        login("EAABjobsInviter01");
        Reply<Object> sent = new Reply<>();
        send(new ApiRequest<>(Request.Method.POST, Urls.sendInvitation(), sent, new NoOpParser())
                .withParam("email", "queue.friend@mail.example").withAuth(), sent);
        List<String> outbox = server().getOutbox();
        // The invitation code is the six word characters at the end of the last outbox message.
        Matcher invitation = Pattern.compile("code is (\\w{6})$").matcher(outbox.get(outbox.size() - 1));
        assertTrue(invitation.find());
        // The waiting list is on only inside try, so finally turns it off even when an assertion
        // fails.
        server().setWaitingList(true);
        try {
            // Three waiting users in order: one in San Francisco, one in Oakland, and the last,
            // still logged in afterwards, with no city yet.
            waitingUser("EAABjobsWaiting01", "San Francisco, CA");
            waitingUser("EAABjobsWaiting02", "Oakland, CA");
            waitingUser("EAABjobsWaiting03", null);

            // The launcher sends the unvalidated user to the validation screen.
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent validate = nextActivity(ValidateAccountActivity.class);
            ValidateAccountActivity screen = Robolectric.buildActivity(ValidateAccountActivity.class, validate)
                    .setup().get();
            assertTrue(shown(screen) instanceof EnterCityFragment);
            idle();
            Location ferryBuilding = new Location(LocationManager.GPS_PROVIDER);
            ferryBuilding.setLatitude(37.7955);
            ferryBuilding.setLongitude(-122.3937);
            ferryBuilding.setTime(System.currentTimeMillis());
            // A GPS position in San Francisco; the city button becomes enabled once the city is
            // resolved from it.
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(ferryBuilding);
            View submitCity = screen.findViewById(R.id.validate_city_btn);
            assertFalse(submitCity.isEnabled());
            await("city from the location", submitCity::isEnabled);
            assertEquals("San Francisco, CA", text(screen, R.id.validate_city_input));
            submitCity.performClick();

            await("queue", () -> shown(screen) instanceof QueueStatsFragment
                    && screen.findViewById(R.id.queue_stats_main_layout).getVisibility() == View.VISIBLE);
            // Global position 3 because this is the third of three waiting users; city position 2
            // because it is behind the first user, the only other one in San Francisco.
            assertEquals("3", text(screen, R.id.global_queue_position));
            assertEquals("2", text(screen, R.id.city_queue_position));
            assertEquals("Queue in San Francisco", text(screen, R.id.queue_city_label));
            screen.findViewById(R.id.i_have_invitation_btn).performClick();
            await("code entry", () -> shown(screen) instanceof ValidateAccountCodeFragment);
            View submitCode = screen.findViewById(R.id.submit_code_btn);
            assertFalse(submitCode.isEnabled());
            ((EditText) screen.findViewById(R.id.account_code_input)).setText(invitation.group(1));
            // The code button becomes enabled as soon as text is entered, with no waiting.
            assertTrue(submitCode.isEnabled());
            submitCode.performClick();

            // the phone step follows (job 6 goes on from there)
            nextActivity(ValidatePhoneOneStepActivity.class);
            // The invitation is complete, but the phone is not yet validated.
            assertTrue(users().getUser().getValidation().isInvitationCompleted());
            assertFalse(users().getUser().getValidation().isPhoneValidated());
            assertEquals("San Francisco, CA", users().getUser().getCity());
        } finally {
            server().setWaitingList(false);
        }
    }

    /**
     * Turning on text alerts first asks for a phone number, then returns to settings with the
     * switch on. Both the local user and the server record the number and the flag.
     */
    @Test
    public void turningOnTextAlertsAsksForAPhoneNumberFirst() throws Exception { // job 8
        User user = login("EAABjobsSmsPhone01");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.fm_sw_sms_switch).performClick();
        idle();
        // With no phone on the account, the switch shows the add-phone fragment instead.
        assertTrue(shown(settings) instanceof AddPhoneFragment);
        View add = settings.findViewById(R.id.validate_phone_button);
        assertFalse(add.isEnabled());
        ((EditText) settings.findViewById(R.id.fep_et_phone)).setText("6502530001");
        assertTrue(add.isEnabled());
        add.performClick();

        await("text alerts on", () -> shown(settings) instanceof SettingsFragment
                && ((Switch) settings.findViewById(R.id.fm_sw_sms_switch)).isChecked());
        assertEquals("+16502530001", users().getUser().getPhone());
        assertTrue(users().getUser().getSmsChecked());
        Reply<User> back = new Reply<>();
        // A fresh read from the server confirms the change reached it.
        send(new ApiRequest<>(Request.Method.GET, Urls.getUserById(user.getId()), back, new Parser<>(User.class))
                .withAuth(), back);
        assertEquals("+16502530001", back.value().getPhone());
        assertTrue(back.value().getSmsChecked());
    }

    /**
     * Runs the launcher's services one by one in start order: user sync, app-opened report, push
     * registration and location report.
     */
    @Test
    public void theLauncherSyncsTheUserMarksTheAppOpenRegistersForPushAndReportsTheLocation() throws Exception {
        // jobs 45, 46, 47
        User user = login("EAABjobsLauncher01");
        // renamed on another device: the server has the new name, this device the old one
        Reply<User> renamed = new Reply<>();
        send(new ApiRequest<>(Request.Method.POST, Urls.updateUser(), renamed, new Parser<>(User.class))
                .withParam("name", "Lee Launcher").withAuth(), renamed);
        renamed.value();

        // Starting the splash screen queues the background services picked off below.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // After the first sync, the local name matches the server's.
        runService(nextService(SyncUserService.class));
        assertEquals("Lee Launcher", users().getUser().getName());
        // A second sync start; after it, the device report holds appOpened.
        runService(nextService(SyncUserService.class));
        assertTrue(device(user).containsKey("appOpened"));
        runService(nextService(GcmRegisterService.class));
        assertNotNull(device(user).get("deviceGcmToken"));
        // The reported push token is the one stored in the gcm preferences under registration_id.
        assertEquals(device(user).get("deviceGcmToken"),
                app.getSharedPreferences("gcm", 0).getString("registration_id", null));

        // created and started before Play services answer the connection
        Intent connect = nextService(LocationClientConnectService.class);
        // Built without the controller's create, so onCreate and onStartCommand can be called
        // directly, with flags 0 and start id 1.
        LocationClientConnectService locating = Robolectric.buildService(LocationClientConnectService.class, connect).get();
        locating.onCreate();
        locating.onStartCommand(connect, 0, 1);
        // Lets the connection finish before the position is reported.
        idle();
        Location coitTower = new Location(LocationManager.GPS_PROVIDER);
        coitTower.setLatitude(37.8024);
        coitTower.setLongitude(-122.4058);
        coitTower.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(coitTower);
        idle();
        // The position starts the update service, whose run sends it to the server.
        runService(nextService(LocationUpdateService.class));
        com.melritix.android.model.domain.Location reported = geo(user);
        // Compared within a millionth of a degree.
        assertEquals(37.8024, reported.getLatitude(), 1e-6);
        assertEquals(-122.4058, reported.getLongitude(), 1e-6);
    }

    // ---- helpers ----

    private UserManager users() {
        return app.getObjectGraph().get(UserManager.class);
    }

    /**
     * Logs in and sets a user name made from the token, e.g. EAABjobsWaiting01 gives wing01, then
     * sets the city when one is given.
     */
    private void waitingUser(String facebookToken, String city) {
        login(facebookToken);
        Reply<User> named = new Reply<>();
        send(new ApiRequest<>(Request.Method.POST, Urls.updateUser(), named, new Parser<>(User.class))
                .withParam("userName", "w" + facebookToken.substring(12).toLowerCase()).withAuth(), named);
        // The city goes in a second update; a null city leaves the user without one.
        if (city != null) {
            Reply<User> located = new Reply<>();
            send(new ApiRequest<>(Request.Method.POST, Urls.updateUser(), located, new Parser<>(User.class))
                    .withParam("city", city).withAuth(), located);
        }
        // Local data is updated from the name reply.
        users().updateUserData(named.value());
    }

    private Map<String, String> device(User user) {
        // The server's record of what this user's device reported.
        return server().getDeviceReport(user.getId());
    }

    private com.melritix.android.model.domain.Location geo(User user) {
        Reply<VisorUser> reply = new Reply<>();
        // Read as the user type that carries the geo position set by the location report.
        send(new ApiRequest<>(Request.Method.GET, Urls.getUserById(user.getId()), reply,
                new Parser<>(VisorUser.class)).withAuth(), reply);
        return reply.value().getGeo();
    }

    private static Fragment shown(FragmentActivity activity) {
        // The fragment in the screen's main container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs an IntentService's work on a worker thread, as the system does, while the main looper delivers. */
    @SuppressWarnings("unchecked")
    private static void runService(Intent intent) throws Exception {
        // The service is created so that its onCreate has run before the work starts.
        IntentService service = Robolectric.buildIntentService((Class<? extends IntentService>)
                Class.forName(intent.getComponent().getClassName()), intent).create().get();
        // onHandleIntent is protected; taken from IntentService and invoked on the instance, it
        // runs the subclass's version.
        Method work = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        work.setAccessible(true);
        FutureTask<Object> task = new FutureTask<>(() -> work.invoke(service, intent));
        new Thread(task).start();
        // Waits while the looper clock advances, so main-thread callbacks the work depends on are
        // delivered.
        await(service.getClass().getSimpleName(), task::isDone);
        // get rethrows the work's failure, wrapped, so a failing service fails the test.
        task.get();
    }

    private Intent nextActivity(Class<?> type) throws Exception {
        return next(type, false);
    }

    private Intent nextService(Class<?> type) throws Exception {
        return next(type, true);
    }

    /** The first intent started for the class from now on; others started before it are skipped. */
    private Intent next(Class<?> type, boolean service) throws Exception {
        // A one-element array carries the match out of the lambda, which may only capture
        // effectively final variables.
        final Intent[] found = new Intent[1];
        await(type.getSimpleName() + " started", () -> {
            Intent i;
            // Each pass drains the queue, consuming and dropping intents that don't match. When
            // the queue is empty, polling resumes on the next await pass.
            while ((i = service ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStartedActivity())
                    != null) {
                // Intents without an explicit component are skipped.
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static void idle() {
        // Twenty steps of 50 ms advance the looper clock by one second, running delayed posts that
        // fall due in that time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.yield();
        }
    }

    /** Runs the main looper, with its clock, until the condition holds (delayed retries run too). */
    private static void await(String what, Callable<Boolean> done) throws Exception {
        // Allows thirty seconds of wall-clock time. The loop always advances one step before the
        // first check, and the condition must return a non-null Boolean because it is unboxed.
        long end = System.currentTimeMillis() + 30000;
        do {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(2);
        } while (!done.call());
    }
}
