/*
 * Drives the app's map screens end to end under Robolectric against the server that ServerTest
 * provides. Each test logs in, fakes a GPS fix, builds an activity and then acts on its views, its
 * map pins and the intents it starts. Pins are found by reading the map's private "markers" list
 * through field, and they are tapped by calling the click listener the screen stored on the map.
 * Asynchronous work is waited out by await, which runs the main looper until a callable yields
 * something other than null or false, or until 20 seconds pass. RequestJobsTest imports these
 * static helpers, so a change to them affects both classes.
 */
package com.melritix.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.melritix.android.R;
import com.melritix.android.ServerTest;
import com.melritix.android.VisorApp;
import com.melritix.android.activity.AddRewardActivity;
import com.melritix.android.activity.JobDetailsActivity;
import com.melritix.android.activity.LocationPreviewActivity;
import com.melritix.android.activity.MapSearchActivity;
import com.melritix.android.activity.OldTabActivity;
import com.melritix.android.activity.TabActivity2;
import com.melritix.android.async.loader.CreateJobLoader;
import com.melritix.android.dialog.CreateRequestDialog;
import com.melritix.android.http.PlacesAPI;
import com.melritix.android.model.JobBuilderManager;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.model.domain.MapCategory;
import com.melritix.android.model.domain.NearbyRequest;
import com.melritix.android.model.domain.Place;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.fragments.MarkerDetailsFragment;
import com.melritix.android.ui.fragments.VisorMapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

/** Jobs 9-13: the real-time map and its pins, its search, marker tooltips, the legacy nearby list, a new request. */
public class MapJobsTest extends ServerTest {

    /**
     * The fake GPS position that openMap reports. The venue pins and the nearby place lists these
     * tests expect are the ones around this point.
     */
    static final double LAT = 37.790, LNG = -122.400;

    @Test
    public void searchingACategoryFiltersTheMapAndAPlaceOpensItsPage() throws Exception {
        login("EAABmapsearcher10");
        TabActivity2 main = openMap();
        VisorMapFragment map = (VisorMapFragment) shown(main, "tab_0");
        // Waiting for a known venue pin makes sure the map has loaded its pins before any filter
        // is applied, so the later check that this pin disappears is meaningful.
        await("venue pin", () -> marker(map, "sf-ferry-building"));

        // No query is typed, so the category row is picked from the list the search screen shows
        // before any text is entered.
        search(main, null, o -> o instanceof MapCategory && "Cafe".equals(((MapCategory) o).getName()));
        assertEquals("Cafe", text(main, R.id.map_search_text));
        TextView count = (TextView) main.findViewById(R.id.map_search_results_number);
        await("filtered results", () -> count.getVisibility() == View.VISIBLE);
        // The filter is applied asynchronously, so the pin's removal is awaited rather than
        // asserted at once.
        await("ferry building gone", () -> marker(map, "sf-ferry-building") == null);
        assertNotNull(marker(map, "sf-blue-bottle-mint"));
        // The expected label is formatted with 1, which matches the single cafe pin left on the
        // map.
        assertEquals(main.getString(R.string.search_map_results, 1), count.getText().toString());
        // Cancelling the search has to bring every pin back and hide the layout that holds the
        // result count.
        main.findViewById(R.id.cancel_search_button).performClick();
        await("filter cleared", () -> marker(map, "sf-ferry-building"));
        assertEquals(View.GONE, main.findViewById(R.id.map_search_results_number_layout).getVisibility());

        Predicate<Object> coit = o -> o instanceof Place && "sf-coit-tower".equals(((Place) o).getId());
        search(main, "coit", coit);
        // Picking a place row hands the choice back to the map, which then starts the place page
        // with the place id under "key_place_id".
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationPreviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("sf-coit-tower", page.getStringExtra("key_place_id"));
        // A query that suggests nothing lists the places nearby.
        search(main, "xyzzy", o -> o instanceof Place && "sf-union-square".equals(((Place) o).getId()));
        assertEquals("sf-union-square", shadowOf(main).getNextStartedActivity().getStringExtra("key_place_id"));
        // Choosing coit again with no query depends on it now being listed as a recent place in
        // the unfiltered list.
        search(main, null, coit); // now among the recent places
    }

    @Test
    public void theMapShowsRequestsAndVenuesWhosePinsOpenTooltipsAndARequestIsAskedThere() throws Exception {
        login("EAABmapcreator11");
        // The job is created as a different user, so the tapper sees it as someone else's request.
        VisorJob job = createJob(app, "sf-ferry-building", "How long is the line?");
        login("EAABmaptapper11");
        TabActivity2 main = openMap();
        VisorMapFragment map = (VisorMapFragment) shown(main, "tab_0");
        Marker jobPin = await("job pin", () -> marker(map, job.getId()));
        // The snippets "job" and "venue" are how the two kinds of pin are told apart.
        assertEquals("job", jobPin.getSnippet());
        assertEquals("venue", await("venue pin", () -> marker(map, "sf-ferry-building")).getSnippet());

        tap(map, jobPin);
        // With a null tag, shown returns the fragment in the tab container, and after the tap that
        // fragment is the tooltip.
        assertTrue(shown(main, null) instanceof MarkerDetailsFragment);
        assertTrue(text(main, R.id.marker_details_title).contains(job.getVenue().getJobTitle()));
        main.findViewById(R.id.marker_details_action_button).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(JobDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(job.getId(), details.getStringExtra("key_job_id"));
        // Runs any work left over from starting the details screen before the next pin is tapped.
        idle();

        // On a venue pin, the same action button opens the create-request dialog for that place
        // instead of a details page.
        tap(map, await("venue pin", () -> marker(map, "sf-coit-tower")));
        assertTrue(shown(main, null) instanceof MarkerDetailsFragment);
        assertEquals("Coit Tower", text(main, R.id.marker_details_title));
        main.findViewById(R.id.marker_details_action_button).performClick();
        View form = shown(main, "dialog_create_new_request").getView();
        // The form stays hidden until the place details arrive, so its fields are read only after
        // this wait.
        await("place details", () -> form.findViewById(R.id.create_request_layout).getVisibility() == View.VISIBLE);
        assertEquals("Coit Tower", ((TextView) form.findViewById(R.id.create_request_location_name)).getText().toString());
        ((EditText) form.findViewById(R.id.create_request_details_edit_text)).setText("Is the elevator running?");
        form.findViewById(R.id.create_request_submit_button).performClick();

        // Submitting is asynchronous. await returns the first started intent that is not null, and
        // getNextStartedActivity removes each intent it returns.
        Intent next = await("follow-up", () -> shadowOf(main).getNextStartedActivity());
        assertEquals(AddRewardActivity.class.getName(), next.getComponent().getClassName());
        VisorJob created = next.getParcelableExtra("key_job");
        assertEquals("Is the elevator running?", created.getQuestion());
        assertEquals(1, created.getStatus());
        // The new request's pin shows up on the already open map without reopening the screen.
        await("new pin", () -> marker(map, created.getId()));
    }

    @Test
    public void theLegacyScreenListsNearbyRequests() throws Exception {
        login("EAABmapcreator12");
        VisorJob job = createJob(app, "sf-union-square", "Any street performers today?");
        login("EAABmaplooker12");
        // simulateLocation sets the last known fix and notifies the listeners registered at that
        // moment. Reporting once before setup serves the first lookup, and reporting again after
        // setup reaches the listeners the activity registered.
        setLocation(app, 37.788, -122.4075);
        OldTabActivity old = Robolectric.buildActivity(OldTabActivity.class).setup().get();
        setLocation(app, 37.788, -122.4075);
        ListView list = (ListView) old.findViewById(R.id.nearby_requests_list);
        await("nearby list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Scans backwards from the last row to the row whose job id matches. position ends at -1
        // if the job is not listed.
        int position = list.getAdapter().getCount() - 1;
        while (position >= 0 && !job.getId().equals(((NearbyRequest) list.getAdapter().getItem(position)).getVisorJob().getId())) position--;
        assertTrue("request not listed", position >= 0);
        // The legacy screen's map, tagged "old_tab_0", also carries a pin titled with the job id.
        assertNotNull(marker((SupportMapFragment) shown(old, "old_tab_0"), job.getId()));
        list.performItemClick(null, position, 0);
        Intent details = shadowOf(old).getNextStartedActivity();
        assertEquals(JobDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The legacy list passes the whole job parcel under "key_job", while the map tooltip
        // passes only "key_job_id".
        assertEquals(job.getId(), ((VisorJob) details.getParcelableExtra("key_job")).getId());
    }

    // ---- helpers ----

    TabActivity2 openMap() {
        setLocation(app, LAT, LNG);
        // The intent built by newIntent with TAB_MAP selects the map tab at startup.
        TabActivity2 main = Robolectric.buildActivity(TabActivity2.class,
                TabActivity2.newIntent(app, TabActivity2.TAB_MAP)).setup().get();
        setLocation(app, LAT, LNG);
        return main;
    }

    /** Opens the search from the map, picks a row (after typing the query) and hands the choice back. */
    static void search(TabActivity2 main, String query, Predicate<Object> row) throws Exception {
        // The click only records a started intent; Robolectric does not launch the search screen,
        // so it is built here from that recorded intent.
        main.findViewById(R.id.map_search_text_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MapSearchActivity.class.getName(), intent.getComponent().getClassName());
        MapSearchActivity screen = Robolectric.buildActivity(MapSearchActivity.class, intent).setup().get();
        // With submit set to false, setQuery only changes the text, so the list filters as it
        // would while the user types.
        if (query != null) ((SearchView) screen.findViewById(R.id.menu_search_view)).setQuery(query, false);
        tapRow((ExpandableListView) screen.findViewById(R.id.search_map_list), row);
        // The search screen finishes by itself after a pick. receiveResult then hands its result
        // code and intent to main, just as a real return would.
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Waits for a row of the list and taps it. */
    static void tapRow(ExpandableListView list, Predicate<Object> row) throws Exception {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Each poll walks every group and child of the adapter. It returns the packed position of
        // the first child the predicate accepts, or null to keep waiting.
        long position = await("search row", () -> {
            for (int g = 0; g < adapter.getGroupCount(); g++)
                for (int c = 0; c < adapter.getChildrenCount(g); c++)
                    if (row.test(adapter.getChild(g, c))) return ExpandableListView.getPackedPositionForChild(g, c);
            return null;
        });
        // getFlatListPosition turns the packed group and child position into the flat index that
        // performItemClick expects.
        list.performItemClick(null, list.getFlatListPosition(position), 0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The device reports this position through the LocationManager, as a GPS fix. */
    static void setLocation(VisorApp app, double lat, double lng) {
        // Both location permissions are granted so that a permission check in the code under test
        // passes before it asks for location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        // Runs the looper so that callbacks posted in response to the fix are executed.
        idle();
    }

    /** Creates a request as the app's dialogs do: place details, the job builder, CreateJobLoader. */
    static VisorJob createJob(VisorApp app, String placeId, String question) throws Exception {
        // The dialog is used only as a place to inject into. Its PlacesAPI and JobBuilderManager
        // are then read by reflection, so the helper works with the objects the app's graph gives
        // such a dialog.
        CreateRequestDialog host = new CreateRequestDialog();
        app.inject(host);
        PlacesAPI places = (PlacesAPI) field(host, "placesAPI");
        JobBuilderManager builder = (JobBuilderManager) field(host, "jobBuilderManager");
        places.connect();
        Reply<GeoDetails> details = new Reply<>();
        // Reply serves as the callback here, and await polls its value until the place details
        // arrive.
        places.getPlaceDetailsAsync(placeId, details);
        builder.setPlace(await("place details", details::value));
        builder.setQuestion(question);
        // blocking runs the loader on its own thread, so its network call does not hold up the
        // main looper that await keeps running.
        CreateJobLoader.CreateJobResult result = blocking(new CreateJobLoader(app, 1, false)::loadData);
        // The builder is cleared before the assertion, so it ends up empty even when creation
        // fails.
        builder.clear();
        assertTrue("job not created: " + result.exception, result.success);
        return result.job.getJob();
    }

    /**
     * Pins are matched by title. In these tests a job pin's title is the job id and a venue pin's
     * title is the place id.
     */
    static Marker marker(SupportMapFragment map, String title) {
        return pin(map, m -> title.equals(m.getTitle()));
    }

    @SuppressWarnings("unchecked")
    static Marker pin(SupportMapFragment map, Predicate<Marker> which) {
        // The map's list is copied before it is iterated, so the loop is not affected by changes
        // to the original list.
        for (Marker m : new ArrayList<>((List<Marker>) field(map.getMap(), "markers"))) if (which.test(m)) return m;
        return null;
    }

    /** Taps a pin: the map hands it to the listener the screen set. */
    static boolean tap(SupportMapFragment map, Marker marker) {
        // Returns whatever the listener returns, which is the value the map would use to decide
        // whether the click was consumed.
        return ((GoogleMap.OnMarkerClickListener) field(map.getMap(), "onMarkerClickListener")).onMarkerClick(marker);
    }

    /** The fragment with this tag, or (null) the one over the main screen's tabs. */
    static Fragment shown(FragmentActivity activity, String tag) {
        // Running the looper first commits pending fragment transactions before the lookup.
        idle();
        return tag == null ? activity.getSupportFragmentManager().findFragmentById(R.id.tab_activity_container)
                : activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's runtime class, not its superclasses, so
            // a field declared in a parent class ends in an AssertionError.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        // Makes twenty passes, yielding between them so other threads can post results that the
        // next pass will run. It does not wait for any particular condition.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** Runs the main looper until the value is there. */
    static <T> T await(String what, Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        T v;
        // Both null and Boolean.FALSE count as "not yet", so the callable may return either a
        // value or a condition. For a condition, the value returned is Boolean.TRUE.
        while ((v = value.call()) == null || Boolean.FALSE.equals(v)) {
            // The deadline is checked only between polls, so time spent inside a slow call can
            // carry the wait past 20 s.
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        return v;
    }

    static <T> T blocking(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        // The task runs on its own thread while await keeps running the main looper, so anything
        // the task needs from the main thread can still happen. get then returns the result, or
        // rethrows the task's exception wrapped in an ExecutionException.
        await("blocking call", task::isDone);
        return task.get();
    }
}
