/*
 * Drives two notification flows through the app's launcher and main screen. For a push, the event
 * is first made to happen on the server, then a receive broadcast is sent and its follow-up
 * service is run by hand. The test then checks the system notification, the alert count and the
 * in-app banner that leads to the activity tab. The rating prompt is checked over a run of
 * launches, each building the splash screen and then the main screen from the intent it starts,
 * with the looper clock advanced past the prompt's delay. Users get names through the API first,
 * and the local user data is updated to match.
 */
package com.melritix.android.jobs;

import static com.melritix.android.jobs.AccountJobsTest.idle;
import static com.melritix.android.jobs.AccountJobsTest.started;
import static com.melritix.android.jobs.AccountJobsTest.text;
import static com.melritix.android.jobs.AccountJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import com.android.volley.Request;
import com.melritix.android.R;
import com.melritix.android.ServerTest;
import com.melritix.android.SplashActivity;
import com.melritix.android.activity.TabActivity2;
import com.melritix.android.gcm.ProcessPushService;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.NotificationsManager;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.User;
import com.melritix.android.ui.fragments.ActivityFragment;
import com.melritix.android.ui.fragments.InAppNotificationFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/** Jobs 44 and 49: a push arriving on the main screen, and the rate-the-app prompt after N launches. */
public class NotificationJobsTest extends ServerTest {

    /**
     * Logs in, registers the user name with the server and stores the returned user locally so the
     * app sees the name; returns the server's user.
     */
    private User named(String token, String userName) {
        login(token);
        Reply<User> named = new Reply<>();
        send(new ApiRequest<User>(Request.Method.POST, Urls.registerUserName(), named, new Parser<User>(User.class))
                .withParam("userName", userName).withAuth(), named);
        app.getObjectGraph().get(UserManager.class).updateUserData(named.value());
        return named.value();
    }

    /** The launcher, as the home screen starts it; returns the main screen's intent it starts. */
    private Intent launch() {
        // Each call counts as one launch, and the splash screen must go straight on to the main
        // screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(TabActivity2.class.getName(), main.getComponent().getClassName());
        return main;
    }

    @Test
    public void job44PushShowsANotificationAndABannerThatOpensTheRightScreen() throws Exception {
        User follower = named("EAABjob44follower", "follower44");
        User me = named("EAABjob44receiver", "receiver44");
        // The main screen is already running, built from the launcher's intent, when the push
        // arrives, so the banner can appear over it.
        ActivityController<TabActivity2> main = Robolectric.buildActivity(TabActivity2.class, launch()).setup();
        TabActivity2 activity = main.get();
        idle();

        // The server's side of the event: the follower follows me (as the profile's Follow button does).
        login("EAABjob44follower");
        Reply<Object> followed = new Reply<>();
        // The follow is made with the follower's token; the receiver's token is restored before
        // the push is handled.
        send(new ApiRequest<Object>(Request.Method.GET, Urls.getUserFollow(me.getId(), true), followed,
                new NoOpParser()).withAuth(), followed).value();
        login("EAABjob44receiver");

        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // The push type travels as a string, and the same number is later used as the system
        // notification's id.
        gcm.putExtra("ntype", "101");
        gcm.putExtra("textAlert", "follower44 started following you");
        gcm.putExtra("userId", follower.getId());
        gcm.putExtra("ts", "2024-05-01T10:00:00");
        // Clearing earlier starts means the next started service can only come from this
        // broadcast.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(gcm);
        idle();
        Intent work = shadowOf(app).getNextStartedService();
        assertNotNull("PushBroadcastReceiver started no service", work);
        assertEquals(ProcessPushService.class.getName(), work.getComponent().getClassName());
        // The service's work runs directly here, on the test's thread.
        Robolectric.buildIntentService(ProcessPushService.class, work).create().handleIntent();

        NotificationsManager counts = app.getObjectGraph().get(NotificationsManager.class);
        // The activity count must reach exactly one for this single follow.
        until("alert counts", () -> counts.getActivityNotifications() == 1);
        NotificationManager system = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up with the follower's id as the tag and 101 as the id.
        Notification notification = shadowOf(system).getNotification(follower.getId(), 101);
        assertNotNull("no system notification", notification);
        assertEquals("follower44 started following you",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's tap intent opens the main screen on the activity tab.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TabActivity2.class.getName(), opens.getComponent().getClassName());
        assertEquals(TabActivity2.TAB_ACTIVITY, opens.getIntExtra("key_tab", -1));

        Fragment banner = activity.getSupportFragmentManager().findFragmentByTag(InAppNotificationFragment.TAG);
        assertNotNull("no in-app banner", banner);
        assertEquals("follower44 started following you", text(banner.getView(), R.id.notif_msg_text));
        banner.getView().findViewById(R.id.notification_clickable_area).performClick();
        // Tapping the banner starts a main-screen intent and takes the banner down; that intent is
        // then fed back to the running screen as a new intent.
        Intent open = started(activity);
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(InAppNotificationFragment.TAG));
        main.newIntent(open);
        idle();
        // tab_2 is the tag of the tab fragment, which must be the activity fragment and be
        // visible.
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("tab_2");
        assertTrue(tab instanceof ActivityFragment && tab.isVisible());
        // The controller is torn down so the screen does not outlive the test.
        main.pause().stop().destroy();
    }

    /** Opens the main screen and waits past the prompt's delay; the prompt, or null if none. */
    private Fragment reviewOnMain(Intent intent) {
        // Six hundred milliseconds of looper time pass before the fragment is looked up by its
        // tag.
        TabActivity2 main = Robolectric.buildActivity(TabActivity2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return main.getSupportFragmentManager().findFragmentByTag("dialog_app_review");
    }

    @Test
    public void job49RateTheAppPromptAfterTenLaunches() throws Exception {
        named("EAABjob49reviewer", "reviewer49");
        // The app's package file, installed six days ago (the prompt waits five days after an install or update).
        File apk = File.createTempFile("installed", ".apk");
        // Six days in milliseconds: 6 × 24 × 3600 × 1000 = 518,400,000.
        assertTrue(apk.setLastModified(System.currentTimeMillis() - 6 * 24 * 3600 * 1000L));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.sourceDir = apk.getPath();
        // Launches one to eight; the ninth and tenth follow below, with the main screen built.
        for (int i = 1; i < 9; i++) {
            launch();
        }
        // The ninth launch still shows no prompt.
        assertNull("shown before ten launches", reviewOnMain(launch()));
        // The tenth launch shows the prompt.
        Fragment review = reviewOnMain(launch());
        assertNotNull("not shown at the tenth launch", review);
        review.getView().findViewById(R.id.app_review_later_button).performClick();
        idle();
        assertFalse(review.isAdded());
        // The eleventh launch, on the same day as the later choice, shows no prompt.
        assertNull("shown again on the day of the reminder", reviewOnMain(launch()));

        // A day later it comes back; rating opens the store page and ends the prompts.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("last_remind_date", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
        // The reminder time was set 25 hours back (90,000,000 ms), more than a day ago, so the
        // twelfth launch shows the prompt again.
        review = reviewOnMain(launch());
        assertNotNull("not shown a day after the reminder", review);
        review.getView().findViewById(R.id.app_review_rate_button).performClick();
        // Rating starts a view intent for the store page.
        Intent store = started(review.getActivity());
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.melritix.android", store.getDataString());
        // After rating, the prompt stays away, even on the next launch.
        assertNull("shown after rating", reviewOnMain(launch()));
    }
}
