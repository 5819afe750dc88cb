/*
 * Screen driving for the social job tests. It logs users in and names them, reads server answers
 * through the app's own requests and parsers, and starts activities from the intents the app
 * fires. It drives lists and menus under Robolectric. until waits by idling the main looper and
 * yielding between checks for up to 20 s. layout gives lists a fixed 480-pixel width so their rows
 * exist before row, position and child search them with find.
 */
package com.melritix.android.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.melritix.android.R;
import com.melritix.android.ServerTest;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.ApiParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.parser.UsersParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.User;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Screen driving shared by the social job tests. */
abstract class SocialJobs extends ServerTest {

    /**
     * The windows are in touch mode, as after a person's first tap (Robolectric starts them out of it): out of it,
     * a focused list selects the row it scrolls to, and the row passes its selected state on to its buttons, which
     * the follow buttons read as "following".
     */
    @Before
    public void touchMode() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    }

    /** Logs in and chooses a username, as the first start does. */
    User user(String token, String userName) {
        // The chosen name is registered on the server, and the answer is pushed into UserManager
        // so the app sees the name without reloading.
        login(token);
        Reply<User> named = new Reply<>();
        send(new ApiRequest<User>(Request.Method.POST, Urls.registerUserName(), named, new Parser<>(User.class))
                .withParam("userName", userName).withAuth(), named);
        app.getObjectGraph().get(UserManager.class).updateUserData(named.value());
        return named.value();
    }

    /** What the server answers the logged-in user, through the app's request and parser. */
    <T> T read(String url, ApiParser<T> parser) {
        Reply<T> reply = new Reply<>();
        send(new ApiRequest<T>(Request.Method.GET, url, reply, parser).withAuth(), reply);
        return reply.value();
    }

    List<String> following(User user) {
        // Ids of the users the given user follows, in the order the server lists them.
        return ids(read(Urls.getUserFollowing(user.getId()), new UsersParser()));
    }

    static List<String> ids(List<User> users) {
        List<String> ids = new ArrayList<>();
        for (User u : users) ids.add(u.getId());
        return ids;
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    <A extends Activity> A start(Intent intent) throws Exception {
        // The cast is unchecked, so the caller's A must match the intent's component or the call
        // site throws ClassCastException.
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    Intent next() {
        // Each call takes the next recorded start, so two calls return two different intents.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return intent;
    }

    /** What the window does when a menu item is tapped: the activity, then its fragments. */
    static void menu(FragmentActivity activity, int id) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id));
    }

    static Fragment content(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static String text(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // Returns an empty string when the view is not in the layout, so polling conditions can
        // compare it without a null check.
        return view == null ? "" : view.getText().toString();
    }

    static String text(View row, int id) {
        // Unlike the activity overload, this one throws if the row has no such view.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void until(String what, Callable<Boolean> done) throws Exception {
        // The deadline is 20 s from the first check. Each miss idles the main looper so posted
        // callbacks and answers can run, then yields to other threads. A timeout fails with the
        // given description.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** Waits until every request the screen sent is answered (counted through cancelAll, which cancels none here). */
    static void answered(RequestQueue screen) throws Exception {
        until("the screen's answers", () -> {
            int[] pending = {0};
            // The filter is always false because the count starts at 0 and only grows, so nothing
            // is cancelled and every queued request is counted. For example, two pending requests
            // leave pending[0] at 2, and the check runs again.
            screen.cancelAll(request -> pending[0]++ < 0);
            return pending[0] == 0;
        });
    }

    static void idle() {
        // Runs twenty rounds of idling and yielding, so work posted back from other threads during
        // a round is run in a later one.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** Waits for a list of the screen to be shown with rows. */
    static View until(String what, Activity activity, int id) throws Exception {
        until(what, () -> {
            View v = activity.findViewById(id);
            // Waits until the view is shown with at least one row. The cast assumes the id names
            // an AdapterView.
            return v != null && v.isShown() && ((AdapterView<?>) v).getCount() > 0;
        });
        return activity.findViewById(id);
    }

    /** Scrolls the list to the row and returns the row's view. */
    static View row(AbsListView list, int position) {
        // setSelection followed by an 800 px layout makes the list create the row. The child index
        // is the position minus the first visible position, so row 7 with row 5 first on screen is
        // child 2.
        list.setSelection(position);
        layout(list, 800);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Position of the first row showing the text. */
    static int position(AbsListView list, String text) {
        // The text must match exactly. Every earlier row is scrolled to on the way, so the
        // selection ends on the row returned.
        for (int i = 0; i < list.getCount(); i++) if (find(row(list, i), text, true) != null) return i;
        throw new AssertionError("no row shows " + text);
    }

    /** The row of the recycler list with a text containing the given one. */
    static View child(RecyclerView list, String text) throws Exception {
        View[] row = new View[1];
        until("a row with " + text, () -> {
            // Each round lays the list out 2000 px tall so more rows are bound. If several rows
            // match, the last one wins.
            layout(list, 2000);
            for (int i = 0; i < list.getChildCount(); i++)
                if (find(list.getChildAt(i), text, false) != null) row[0] = list.getChildAt(i);
            return row[0] != null;
        });
        return row[0];
    }

    private static void layout(View list, int height) {
        // The width is exactly 480 px and the height is the one given, so the list lays out the
        // same way on every call.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    /** The visible text view showing the text (exactly, or containing it). */
    static TextView find(View v, String text, boolean exactly) {
        // Views that are not visible are skipped with their whole subtree. The search is
        // depth-first and the first match wins.
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView) {
            String shown = ((TextView) v).getText().toString();
            if (exactly ? shown.equals(text) : shown.contains(text)) return (TextView) v;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text, exactly);
                if (t != null) return t;
            }
        return null;
    }
}
