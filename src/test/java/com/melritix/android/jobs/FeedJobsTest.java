/*
 * Exercises the feeds, posting from the camera, upload retries, likes, comments, flags and search
 * through the app's screens under Robolectric, backed by the StubServer that ServerTest starts.
 * Setup posts skip the screens and use the app's injected PostBuilderManager and
 * PostsUploadManager, with login switching between author and viewer. until and settle advance the
 * main looper's clock in 10 ms steps, so delayed layout and animation work runs along with Volley
 * deliveries. Losing the network is simulated by stopping the StubServer's HttpServer. Later, a
 * new one is bound to the same port and routed to the server's private handle method and executor,
 * so the stored state survives, and an @After hook reconnects if a test left it offline. Facts the
 * server exposes through no endpoint, such as flags, are read from its private fields by
 * reflection.
 */
package com.melritix.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.melritix.android.R;
import com.melritix.android.ServerTest;
import com.melritix.android.activity.CreatePostActivity;
import com.melritix.android.activity.FeedPostDetailsActivity;
import com.melritix.android.activity.HashtagActivity;
import com.melritix.android.activity.SearchActivity;
import com.melritix.android.activity.TabActivity2;
import com.melritix.android.activity.UserDetailsActivity;
import com.melritix.android.dialog.CreateRequestDialog;
import com.melritix.android.http.PlacesAPI;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.ApiParser;
import com.melritix.android.http.parser.FeedItemsParser;
import com.melritix.android.http.parser.FeedPostCommentsParser;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.PostBuilderManager;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.PostsUploadManager;
import com.melritix.android.model.domain.DraftPostResponse;
import com.melritix.android.model.domain.FeedItem;
import com.melritix.android.model.domain.FeedPost;
import com.melritix.android.model.domain.FeedPostComment;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.model.domain.Place;
import com.melritix.android.model.domain.User;
import com.melritix.android.ui.fragments.FeedSubmitPostFragment;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.function.Predicate;

import stubserver.StubServer;

/** Jobs 25-32: the feeds, posting, likes, comments, flags and search, driven through the app's screens. */
public class FeedJobsTest extends ServerTest {

    // ---- shared helpers ----

    /** Runs the main looper (and its clock, for layout and animations) until the condition holds. */
    static void until(String what, Callable<Boolean> done) throws Exception {
        // The deadline is 30 seconds of wall-clock time, longer than the account tests because
        // uploads and animations run here.
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            // idleFor moves the looper's clock forward 10 ms, so tasks posted with a delay, such
            // as layout, animation frames and retries, also come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.yield();
        }
    }

    static void settle() {
        // 30 steps of 10 ms is 300 ms of looper time, with no condition checked.
        for (int i = 0; i < 30; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @SuppressWarnings("unchecked")
    <T> T injected(Object host, String name) throws Exception {
        // Injection fills the host's fields, and the named private field is then read back. This
        // way a test reaches the injected objects through a screen instance it never shows.
        app.inject(host);
        return (T) field(host, name);
    }

    <T> T get(String url, ApiParser<T> parser) {
        Reply<T> reply = new Reply<>();
        // An authenticated GET whose parsed body is returned through the Reply. It returns null if
        // the request failed.
        return send(new ApiRequest<>(Request.Method.GET, url, reply, parser).withAuth(), reply).value();
    }

    void follow(User user) {
        get(Urls.getUserFollow(user.getId(), true), new NoOpParser());
    }

    /**
     * Writes a 64×48 bitmap as a quality-90 JPEG. The try-with-resources closes the file before
     * its Uri is returned.
     */
    static Uri jpeg(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    GeoDetails place(String placeId) throws Exception {
        // A throwaway CreateRequestDialog is injected only to obtain its PlacesAPI, which must be
        // connected before asking for details.
        PlacesAPI places = injected(new CreateRequestDialog(), "placesAPI");
        places.connect();
        final Reply<GeoDetails> reply = new Reply<>();
        places.getPlaceDetailsAsync(placeId, reply);
        // The wait ends on either an answer or an error. On error, the returned GeoDetails is
        // null.
        until("place details", () -> reply.value() != null || reply.error() != null);
        return reply.value();
    }

    private boolean offline;

    /** The network drops: the server stops answering (its state stays). */
    void offline() throws Exception {
        ((HttpServer) serverField("http").get(server())).stop(0);
        // Only the listener stops. The server object and its stored users and posts are kept.
        offline = true;
    }

    @After
    public void backOnline() throws Exception {
        // Reconnecting after a test that ended offline keeps later tests from starting without a
        // server.
        if (offline) online();
    }

    /** The network is back: the same server answers again on the app's port. */
    void online() throws Exception {
        // An HttpServer cannot be reused once stopped, so a new one is built and put in place of
        // the old one.
        Field field = serverField("http");
        Method handle = StubServer.class.getDeclaredMethod("handle", HttpExchange.class);
        handle.setAccessible(true);
        // It binds to loopback on the port taken from the app's server_base_url, with a backlog of
        // 50, so the app's URLs reach it unchanged.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                URI.create(app.getString(R.string.server_base_url)).getPort()), 50);
        // Reusing the stub's own executor makes requests run as they did before the drop.
        http.setExecutor((Executor) serverField("executor").get(server()));
        // Every path goes to StubServer's private handle method. Reflection failures are wrapped
        // in IOException, the only checked exception the handler may throw.
        http.createContext("/", exchange -> {
            try {
                handle.invoke(server(), exchange);
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        });
        http.start();
        // Storing the new server in the stub's http field means a later offline() stops this
        // instance.
        field.set(server(), http);
        offline = false;
    }

    /** What the server recorded of the post's flags, by user (it has no endpoint that reads them back). */
    static Map<?, ?> flags(String postId) throws Exception {
        // The stub keeps posts in a map keyed by post id, and each post keeps a flags map keyed by
        // user id. Job 30 expects a count per user there.
        Object store = serverField("store").get(server());
        Object post = ((Map<?, ?>) field(store, "posts")).get(postId);
        return (Map<?, ?>) field(post, "flags");
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, so a field declared in a
        // superclass is not found.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static Field serverField(String name) throws Exception {
        Field field = StubServer.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** DefaultUploadNotificationManager's notification id for uploads. */
    static final int UPLOAD_NOTIFICATION = 1002;

    Notification.Action retryAction() {
        // Returns the first action of the first posted notification that has any actions, or null
        // while none does.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (n.actions != null) return n.actions[0];
        }
        return null;
    }

    DraftPostResponse draft(GeoDetails at, String message, Uri photo) throws Exception {
        // The builder is cleared before and after use, so a draft starts empty and leaves nothing
        // behind for the next draft or screen.
        PostBuilderManager builder = injected(new FeedSubmitPostFragment(), "postBuilderManager");
        builder.clear();
        builder.chooseSuggestedPlace(at);
        builder.addImage(photo);
        builder.addComment(message);
        builder.setPublic(true);
        Reply<DraftPostResponse> reply = new Reply<>();
        // The draft is created with a POST of the builder's JSON. Its post stays pending until the
        // photo upload is confirmed.
        DraftPostResponse draft = send(new ApiRequest<>(Request.Method.POST, Urls.createPost(), reply,
                new Parser<>(DraftPostResponse.class)).withJsonBody(builder.getAsJsonObject().toString()).withAuth(),
                reply).value();
        builder.clear();
        return draft;
    }

    /** Posts (draft, S3 upload, confirm) as the submit screen and the upload manager do, for setting up feeds. */
    FeedPost post(GeoDetails at, String message) throws Exception {
        // Every setup post writes to the same setup.jpg, overwriting the file each time.
        Uri photo = jpeg(new File(app.getCacheDir(), "setup.jpg"));
        DraftPostResponse draft = draft(at, message, photo);
        PostsUploadManager uploads = injected(new FeedSubmitPostFragment(), "uploadManager");
        uploads.schedulePostForUpload(draft, Collections.singletonList(photo), Collections.<String>emptyList());
        // The wait watches the draft's own FeedPost object, which the upload manager marks as no
        // longer pending when it finishes.
        until("upload", () -> !draft.getPost().isPending());
        return draft.getPost();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        // Scrolling makes the RecyclerView bind the row. The holder is null until layout runs,
        // which until drives.
        list.scrollToPosition(position);
        until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    static String message(RecyclerView list, int position) throws Exception {
        // The message text of the post at that adapter position.
        return ((TextView) row(list, position).itemView.findViewById(R.id.feed_post_message)).getText().toString();
    }

    /**
     * A finger pulling the list down. SwipeRefreshLayout calls its listener when its spinner's view animation
     * ends, a call (View.onAnimationEnd) that only the framework's drawing makes, so it is made here.
     */
    static void pullDown(ViewGroup layout) throws Exception {
        // The finger goes down at y = 10 and moves from 30 to 790 in steps of 40, which is 20
        // moves, each stamped t + y. It lifts at y = 800 and t + 900.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 800; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 800, 0));
        // Settling lets the layout start its spinner's return animation before its end is forced.
        settle();
        // onAnimationEnd is called by reflection on every CircleImageView child. This is what
        // makes the refresh listener fire under Robolectric.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) end.invoke(layout.getChildAt(i));
        }
    }

    /** The device's position fix, delivered to whoever asked for one. */
    void standAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix gets a 10 m accuracy and the current time, so a screen that filters out vague or
        // stale fixes still accepts it.
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // The GPS provider must be enabled, or the simulated fix is not delivered to listeners.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.simulateLocation(fix);
    }

    /** A camera app: takes the capture intent the screen started, writes the photo where asked, answers OK. */
    void takePhoto(Activity activity) throws Exception {
        Intent capture = shadowOf(activity).getNextStartedActivity();
        // The screen must have started an image-capture Intent. Its EXTRA_OUTPUT Uri names the
        // file to write.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        jpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The result goes back to the screen as if the camera answered OK, with no data Intent.
        // The photo exists only as the written file.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        settle();
    }

    /** Taps the place of that name in a place list, once it is listed. */
    static void choosePlace(ExpandableListView places, String name) throws Exception {
        // Scans every group and child each pass until the name appears. If several places match,
        // the last match wins. The result is turned into a flat list position for the click.
        int[] position = {-1};
        until("place " + name, () -> {
            ExpandableListAdapter adapter = places.getExpandableListAdapter();
            for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    if (name.equals(((Place) adapter.getChild(g, c)).getDisplayName())) {
                        position[0] = places.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    }
                }
            }
            return position[0] >= 0;
        });
        // The click uses the view itself, the flat position and that position's item id.
        places.performItemClick(places, position[0], places.getItemIdAtPosition(position[0]));
    }

    /** Registers a username for the user logged in last and stores it, as the username screen does. */
    User named(String userName) {
        Reply<User> reply = new Reply<>();
        // Registers the name with an authenticated POST and returns the server's updated User.
        User named = send(new ApiRequest<User>(Request.Method.POST, Urls.registerUserName(), reply,
                new Parser<>(User.class)).withParam("userName", userName).withAuth(), reply).value();
        // Updating UserManager makes the screens show the new name. Comments in job 29 rely on
        // this.
        app.getObjectGraph().get(UserManager.class).updateUserData(named);
        return named;
    }

    /**
     * Set by feedWithPostBy, so a test can look up the post and the viewing user on the server.
     */
    private FeedPost posted;
    private User viewer;

    /** The poster posts; the viewer follows the poster and opens the main feed, where the post is on top. */
    TabActivity2 feedWithPostBy(String poster, String viewerToken, String viewerName) throws Exception {
        User author = login(poster);
        // The author's post is created, and its upload is finished before the viewer logs in.
        posted = post(place("sf-union-square"), "Crowded today");
        login(viewerToken);
        // The viewer is named before following, and that name is what the likes and comments lists
        // show.
        viewer = named(viewerName);
        follow(author);
        TabActivity2 main = mainFeed();
        until("feed", () -> feed(main).getAdapter().getItemCount() > 0);
        return main;
    }

    static RecyclerView feed(Activity main) {
        return (RecyclerView) main.findViewById(R.id.feed_list);
    }

    /** The main screen on its feed tab, as the launcher opens it. */
    TabActivity2 mainFeed() {
        // Opens the main screen on its feed tab, taken through setup, so the feed starts loading
        // at once.
        return Robolectric.buildActivity(TabActivity2.class, TabActivity2.newIntent(app, TabActivity2.TAB_FEED))
                .setup().get();
    }

    static View topRow(Activity main, int view) throws Exception {
        // The view with that id in the feed's top row, scrolled into place and bound first.
        return row(feed(main), 0).itemView.findViewById(view);
    }

    static String text(View row, int view) {
        return ((TextView) row.findViewById(view)).getText().toString();
    }

    /** The screen the tap started, opened from its intent. */
    static <A extends Activity> A next(Activity from, Class<A> type) {
        // The next started Intent is consumed, and it must target the expected class before that
        // screen is built and set up from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A finger's tap on the word in the text. */
    static void tap(TextView text, String word) {
        // Aiming one character past the word's start lands the touch inside the word, not on its
        // edge. If the word is missing, indexOf gives -1 and the tap lands on offset 0.
        int offset = text.getText().toString().indexOf(word) + 1;
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(offset);
        // Layout positions leave out the view's padding, so the total left and top padding are
        // added. The y value is the middle of the line that holds the offset.
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the same point register as a tap, which makes a clickable
        // span in the text react.
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A row of a list as the list draws it. */
    static View listRow(ListView list, int position) throws Exception {
        // Waits until the adapter has more rows than position.
        until("list row " + position, () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // A new row view is built with no convertView. It is not the list's own child, and it is
        // meant for reading its text.
        return list.getAdapter().getView(position, null, list);
    }

    /** Types into the search field of the action bar, as a person does. */
    static void type(Activity activity, String query) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The SearchView lives in the action bar, so it is searched for from the decor view once
        // the bar exists.
        until("search field", () -> find(decor, SearchView.class::isInstance) != null);
        ((SearchView) find(decor, SearchView.class::isInstance)).setQuery(query, false);
        settle();
    }

    static View find(View view, Predicate<View> which) {
        // A depth-first search that returns the first view, itself included, that the predicate
        // accepts, or null if none does.
        if (which.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), which);
            if (found != null) return found;
        }
        return null;
    }

    // ---- job 25 ----

    @Test
    public void mainFeedShowsFollowedPostsLoadsOlderAndRefreshes() throws Exception {
        User ann = login("EAABh19feedAnn01");
        GeoDetails tower = place("sf-coit-tower");
        // Posts 0 to 20 give 21 posts, one more than the first page holds by the counts below.
        for (int i = 0; i < 21; i++) post(tower, "Walk " + i);
        login("EAABh19feedBob01");
        follow(ann);

        TabActivity2 main = mainFeed();
        RecyclerView list = feed(main);
        // The counts include a trailing loading row while more pages may follow. 21 here is twenty
        // posts plus that row.
        until("first page", () -> list.getAdapter().getItemCount() == 21);
        // The newest post comes first.
        assertEquals("Walk 20", message(list, 0));

        row(list, 20);                                   // the loading row asks for the older page
        // After the older page, 21 posts plus the loading row make 22, and Walk 0 is at index 20.
        until("older page", () -> list.getAdapter().getItemCount() == 21 + 1);
        assertEquals("Walk 0", message(list, 20));
        // When no more posts come, the loading row is removed and 21 posts remain.
        until("end of feed", () -> list.getAdapter().getItemCount() == 21);

        login("EAABh19feedAnn01");
        post(tower, "Walk 21");
        login("EAABh19feedBob01");
        // The list is scrolled back to the top first, because the pull only refreshes while the
        // list cannot scroll further up.
        list.scrollToPosition(0);
        settle();
        pullDown((ViewGroup) main.findViewById(R.id.feed_refresh_layout));
        until("refreshed", () -> "Walk 21".equals(message(list, 0)));
        row(list, 20);
        // Now there are 22 posts. The second page brings the count to 22 + 1 with the loading row,
        // and Walk 0 sits at index 21.
        until("older page after refresh", () -> list.getAdapter().getItemCount() == 22 + 1);
        assertEquals("Walk 0", message(list, 21));
        until("end of feed again", () -> list.getAdapter().getItemCount() == 22);
    }

    // ---- job 26 ----

    @Test
    public void postIsCreatedFromTheCameraWithANearbyPlace() throws Exception {
        User cat = login("EAABh19postCat01");
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        // A camera activity is registered with an image-capture filter in the default category, so
        // the screen's capture Intent resolves. takePhoto then acts as that camera.
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        packages.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, capture);

        TabActivity2 main = mainFeed();
        settle();
        main.findViewById(R.id.camera_button).performClick();
        Intent create = shadowOf(main).getNextStartedActivity();
        CreatePostActivity activity = Robolectric.buildActivity(CreatePostActivity.class, create).setup().get();
        takePhoto(activity);                                    // the camera opens by itself
        // The multiple-photos area starts a second capture, so the post has two photos.
        activity.findViewById(R.id.multiple_photos_layout).performClick();
        takePhoto(activity);
        standAt(37.7606, -122.4250);                        // within 200 m of Tartine Bakery
        choosePlace((ExpandableListView) activity.findViewById(R.id.suggestions_list_view), "Tartine Bakery");
        // Choosing a place moves the screen to its submit step, and the test waits for that step's
        // button.
        until("submit screen", () -> activity.findViewById(R.id.post_submit_btn) != null);

        ((TextView) activity.findViewById(R.id.post_comment)).setText("Morning bun #breakfast");
        activity.findViewById(R.id.post_submit_btn).performClick();
        settle();
        standAt(37.7612, -122.4243);
        until("draft sent", activity::isFinishing);
        // The screen finishes with RESULT_OK once the draft is sent. The upload goes on without
        // it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Polls the user's own feed until the newest item exists and is no longer pending, which
        // means the upload was confirmed.
        until("post published", () -> {
            List<FeedItem> mine = get(Urls.getUserFeedItems(cat.getId()), new FeedItemsParser());
            return !mine.isEmpty() && !mine.get(0).getPost().isPending();
        });
        FeedPost post = get(Urls.getUserFeedItems(cat.getId()), new FeedItemsParser()).get(0).getPost();
        assertEquals("Morning bun #breakfast", post.getMessage());
        assertEquals("Tartine Bakery", post.getLocation().getName());
        assertEquals(2, post.getPhotos().size());
    }

    // ---- job 27 ----

    @Test
    public void failedUploadIsRetriedFromTheNotificationAndFromTheFeed() throws Exception {
        login("EAABh19retryDan1");
        // The draft is created while online. Only the photo upload, started after offline(),
        // fails.
        DraftPostResponse draft = draft(place("sf-ferry-building"), "Farmers market", jpeg(new File(app.getCacheDir(), "market.jpg")));
        FeedPost post = draft.getPost();
        PostsUploadManager uploads = injected(new FeedSubmitPostFragment(), "uploadManager");
        offline();
        // The same file is written again, and its Uri is what the upload sends.
        uploads.schedulePostForUpload(draft, Collections.singletonList(jpeg(new File(app.getCacheDir(), "market.jpg"))), Collections.<String>emptyList());
        until("upload failed", () -> uploads.getStatus(post).isFailed());

        until("failed notification", () -> retryAction() != null);
        Notification.Action retry = retryAction();
        assertEquals(app.getString(R.string.upload_failed_retry_action), retry.title.toString());
        // Retrying from the notification sets the status back from failed at once. Since the
        // network is still down, it fails again.
        retry.actionIntent.send();                  // Retry, still without network
        settle();
        assertFalse(uploads.getStatus(post).isFailed());
        until("failed again", () -> uploads.getStatus(post).isFailed());

        // The server is back before the feed opens, so the next retry can succeed.
        online();
        TabActivity2 main = mainFeed();
        RecyclerView list = feed(main);
        // The failed post's row shows an overlay on its photo. Tapping the overlay retries the
        // upload.
        View overlay = row(list, 0).itemView.findViewById(R.id.feed_upload_failed_overlay);
        assertEquals("Farmers market", message(list, 0));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performClick();                                 // tap on the failed photo
        until("published", () -> !post.isPending());
        // The row is re-bound after publishing, so the overlay hides without reopening the screen.
        until("row redrawn", () -> row(list, 0).itemView.findViewById(R.id.feed_upload_failed_overlay)
                .getVisibility() != View.VISIBLE);
        // The server now has the post with its single photo.
        assertEquals(1, get(Urls.getFeedPost(post.getId()), new Parser<>(FeedPost.class)).getPhotos().size());
    }

    @Test
    public void eachFailedUploadIsRetriedFromItsOwnNotification() throws Exception {
        login("EAABh19retryEva1");
        Uri photo = jpeg(new File(app.getCacheDir(), "market.jpg"));
        // Both drafts use the same photo file.
        DraftPostResponse first = draft(place("sf-ferry-building"), "Farmers market", photo);
        DraftPostResponse second = draft(place("sf-ferry-building"), "Ferry boats", photo);
        PostsUploadManager uploads = injected(new FeedSubmitPostFragment(), "uploadManager");
        offline();
        // Each upload is made to fail before the next one is scheduled, so both fail separately.
        for (DraftPostResponse draft : new DraftPostResponse[]{first, second}) {
            uploads.schedulePostForUpload(draft, Collections.singletonList(photo), Collections.<String>emptyList());
            until("upload failed", () -> uploads.getStatus(draft.getPost()).isFailed());
        }

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each failed post has its own notification, not one shared notification.
        until("both notified", () -> shadowOf(manager).size() == 2);
        // the upload notifications are tagged with the post's id
        shadowOf(manager).getNotification(first.getPost().getId(), UPLOAD_NOTIFICATION).actions[0].actionIntent.send();
        settle();
        assertFalse("the first post is retried", uploads.getStatus(first.getPost()).isFailed());
        // Only the post whose notification was used is retried. The second stays failed.
        assertTrue(uploads.getStatus(second.getPost()).isFailed());
    }

    // ---- job 28 ----

    @Test
    public void postIsLikedAndItsLikesAreListed() throws Exception {
        TabActivity2 main = feedWithPostBy("EAABh19likeEve1", "EAABh19likeFay1", "fay_h19");
        // The button's label and the like count change as soon as it is tapped, before the server
        // confirms. The server's count is checked afterwards.
        topRow(main, R.id.feed_like_btn).performClick();
        assertEquals(app.getString(R.string.feed_liked), ((TextView) topRow(main, R.id.feed_like_btn)).getText());
        assertTrue(((TextView) topRow(main, R.id.feed_likes_count_text)).getText().toString().startsWith("1 "));
        until("like stored", () -> get(Urls.getFeedPost(posted.getId()), new Parser<>(FeedPost.class)).getVirtuals()
                .getLikesCount() == 1);

        // Tapping the count opens the details screen, whose likes list shows the viewer's
        // username.
        topRow(main, R.id.feed_likes_count_text).performClick();
        FeedPostDetailsActivity likes = next(main, FeedPostDetailsActivity.class);
        assertEquals("fay_h19", text(listRow((ListView) likes.findViewById(R.id.likes_list_view), 0),
                R.id.user_name_text_view));
    }

    // ---- job 29 ----

    @Test
    public void postIsCommentedAndItsCommentsAreListed() throws Exception {
        TabActivity2 main = feedWithPostBy("EAABh19commEve1", "EAABh19commGus1", "gus_h19");
        topRow(main, R.id.feed_comment_btn).performClick();
        FeedPostDetailsActivity details = next(main, FeedPostDetailsActivity.class);
        ListView comments = (ListView) details.findViewById(R.id.comments_list_view);
        // The post's own message is row 0 of the comments list, and user comments follow it.
        assertEquals("Crowded today", text(listRow(comments, 0), R.id.comment_message));

        ((EditText) details.findViewById(R.id.comment_edit_text)).setText("Looks fun");
        details.findViewById(R.id.send_comment_button).performClick();
        // The new comment appears at row 1 as soon as it is sent, with the name set by named().
        assertEquals("Looks fun", text(listRow(comments, 1), R.id.comment_message));
        assertEquals("gus_h19", text(listRow(comments, 1), R.id.comment_user_name));
        until("comment stored", () -> !get(Urls.getPostComments(posted.getId()), new FeedPostCommentsParser()).isEmpty());
        FeedPostComment stored = get(Urls.getPostComments(posted.getId()), new FeedPostCommentsParser()).get(0);
        assertEquals("Looks fun", stored.getComment());
        assertEquals(viewer.getId(), stored.getFromUser().getId());
        // The list then swaps its local row for the server's copy. The match is on the date, and
        // the count stays 2, so the comment is not listed twice.
        until("server's copy listed", () -> stored.getDate().equals(
                ((FeedPostComment) comments.getAdapter().getItem(1)).getDate()));
        assertEquals(2, comments.getAdapter().getCount());
    }

    // ---- job 30 ----

    @Test
    public void postIsFlaggedForItsLocationAndAsInappropriate() throws Exception {
        TabActivity2 main = feedWithPostBy("EAABh19flagEve1", "EAABh19flagHal1", "hal_h19");
        // Both flag kinds are sent from the top row's popup menu, one after the other.
        int[] items = {R.id.feed_menu_incorrect_location, R.id.feed_menu_flag_inappropriate};
        for (int i = 0; i < items.length; i++) {
            topRow(main, R.id.feed_options_menu).performClick();
            ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(items[i], 0);
            // The toast count adds up across passes, so pass i waits for i + 1 toasts. The final
            // copy lets the lambda use it.
            final int toasts = i + 1;
            until("flag answered", () -> ShadowToast.shownToastCount() == toasts);
            assertEquals(app.getString(R.string.flag_post_message), ShadowToast.getTextOfLatestToast());
            // The server keeps a count per user, 1 after the first flag and 2 after the second,
            // both from the same viewer.
            assertEquals(i + 1, flags(posted.getId()).get(viewer.getId()));
        }
    }

    // ---- job 31 ----

    @Test
    public void hashtagFeedAndHashtagSearchListTheTaggedPosts() throws Exception {
        User ida = login("EAABh19tagIda001");
        GeoDetails park = place("sf-dolores-park");
        post(park, "Picnic #sundayfunday");
        post(park, "No tag here");
        login("EAABh19tagJoe001");
        follow(ida);

        // The #tag in a feed row opens the feed of that tag.
        TabActivity2 main = mainFeed();
        until("feed", () -> feed(main).getAdapter().getItemCount() >= 2);
        // Both posts may be newest, so the Picnic row is found from the top row's message.
        int picnic = message(feed(main), 0).startsWith("Picnic") ? 0 : 1;
        // Tapping the hashtag inside the message opens HashtagActivity, titled with the tag.
        tap((TextView) row(feed(main), picnic).itemView.findViewById(R.id.feed_post_message), "#sundayfunday");
        HashtagActivity tag = next(main, HashtagActivity.class);
        RecyclerView tagged = (RecyclerView) tag.findViewById(R.id.feed_list);
        assertEquals("#sundayfunday", tag.getTitle().toString());
        // The tag feed lists only the tagged post, not the other post.
        until("tag feed", () -> tagged.getAdapter().getItemCount() == 1 && message(tagged, 0).startsWith("Picnic"));

        settle();
        // The test settles first so the options menu exists, then selects the search item as a
        // menu tap.
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_feed_search));
        SearchActivity search = next(main, SearchActivity.class);
        String hashtags = app.getString(R.string.activity_a_search_hashtags);
        // The hashtags tab is found by its title text inside the tab indicator and clicked.
        find(search.findViewById(R.id.indicator), v -> v instanceof TextView
                && hashtags.equals(((TextView) v).getText().toString())).performClick();
        settle();
        // A partial tag is enough to find the tagged post.
        type(search, "sundayfun");
        RecyclerView found = (RecyclerView) search.findViewById(R.id.hashtag_feed_list);
        until("hashtag results", () -> found.getAdapter().getItemCount() == 1);
        assertEquals("Picnic #sundayfunday", message(found, 0));
    }

    // ---- job 32 ----

    @Test
    public void usersAreFoundByNameAndOpened() throws Exception {
        login("EAABh19userKim01");
        // The user to be found gets a username. The search below is run as another user.
        User kim = named("kim_h19walker");
        login("EAABh19userLee01");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Part of the username is enough to list the user.
        type(search, "h19walk");
        ListView people = (ListView) search.findViewById(R.id.feed_users_search_list);
        View first = listRow(people, 0);
        assertEquals("kim_h19walker", text(first, R.id.user_name_text_view));
        // Tapping the row opens UserDetailsActivity for that user's id, passed as key_user_id.
        people.performItemClick(first, 0, people.getItemIdAtPosition(0));
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(kim.getId(), profile.getStringExtra("key_user_id"));
    }
}
