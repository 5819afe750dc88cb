/*
 * Tests the launcher's routing. launch() sets up SplashActivity and returns the next intent it
 * started. With no stored user, that intent leads to VisorAuthenticateActivity. After a login,
 * with a username registered on the server and stored in UserManager, it leads to TabActivity2.
 * That activity's tabs are then clicked one by one and checked through their fragment tags.
 */
package com.melritix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.android.volley.Request;
import com.melritix.android.activity.TabActivity2;
import com.melritix.android.activity.VisorAuthenticateActivity;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.User;
import com.melritix.android.ui.fragments.ActivityFragment;
import com.melritix.android.ui.fragments.FeedListFragment;
import com.melritix.android.ui.fragments.VisorMapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The launcher routes by the stored user; the main screen shows its three tabs. */
public class StartTest extends ServerTest {

    private Intent launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withoutAStoredUserTheLoginScreenOpens() {
        assertEquals(VisorAuthenticateActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aUserWithAUsernameGetsTheMainScreenWithItsThreeTabs() {
        login("EAAB1234starttoken");
        Reply<User> named = new Reply<>();
        // Sent as the app would send it: a POST with userName and auth, whose parsed user then
        // replaces the stored one, so the launcher sees a user with a username.
        send(new ApiRequest<User>(Request.Method.POST, Urls.registerUserName(), named, new Parser<User>(User.class))
                .withParam("userName", "starter").withAuth(), named);
        app.getObjectGraph().get(UserManager.class).updateUserData(named.value());

        Intent main = launch();
        assertEquals(TabActivity2.class.getName(), main.getComponent().getClassName());
        ActivityController<TabActivity2> controller = Robolectric.buildActivity(TabActivity2.class, main).setup();
        TabActivity2 activity = controller.get();
        // Tab 0 is shown at start, without any click.
        assertTrue(shown(activity, "tab_0") instanceof VisorMapFragment);

        activity.findViewById(R.id.tab_button_feed).performClick();
        // Fragment transactions run on the main looper, so it is pumped before each check.
        idle();
        assertTrue(shown(activity, "tab_1") instanceof FeedListFragment);
        activity.findViewById(R.id.tab_button_activity).performClick();
        idle();
        assertTrue(shown(activity, "tab_2") instanceof ActivityFragment);
        // Takes the activity through the rest of its lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    private static Fragment shown(TabActivity2 activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A tab counts as shown only when it is found by tag and visible, so a hidden fragment
        // also fails.
        assertTrue(tag + " is not shown", fragment != null && fragment.isVisible());
        return fragment;
    }

    private static void idle() {
        // A fixed 50 passes, with no condition; yield lets other threads run between them.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
