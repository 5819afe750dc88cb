/*
 * Tests request flows against the server: claiming from the details screen, cancelling a claim and
 * a request, creating a request through the legacy screen's wheel and dialogs, and renewing an
 * expired one. It reuses MapJobsTest's static helpers for waiting, pins, locations and job
 * creation. API calls made directly with ApiRequest and a Reply set up or reload server state.
 * Details screens opened through openDetails are recorded and torn down after each test by
 * closeScreens.
 */
package com.melritix.android.jobs;

import static com.melritix.android.jobs.MapJobsTest.await;
import static com.melritix.android.jobs.MapJobsTest.blocking;
import static com.melritix.android.jobs.MapJobsTest.createJob;
import static com.melritix.android.jobs.MapJobsTest.field;
import static com.melritix.android.jobs.MapJobsTest.idle;
import static com.melritix.android.jobs.MapJobsTest.pin;
import static com.melritix.android.jobs.MapJobsTest.setLocation;
import static com.melritix.android.jobs.MapJobsTest.tapRow;
import static com.melritix.android.jobs.MapJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.volley.Request;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.melritix.android.R;
import com.melritix.android.ServerTest;
import com.melritix.android.activity.AddRewardActivity;
import com.melritix.android.activity.CreateJobActivity;
import com.melritix.android.activity.JobDetailsActivity;
import com.melritix.android.activity.OldTabActivity;
import com.melritix.android.dialog.CreateRequestDialog;
import com.melritix.android.dialog.DetailsDialog;
import com.melritix.android.dialog.RewardDialog;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.JobAction;
import com.melritix.android.model.domain.Place;
import com.melritix.android.model.domain.User;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.service.LocationUpdateService;
import com.melritix.android.ui.fragments.JobDetailsFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Jobs 14-18: the legacy create screen, renewing, job details, claiming and cancelling. */
public class RequestJobsTest extends ServerTest {

    /**
     * openDetails reports this fix before and after building a details screen. The claim test
     * reports it again as the fix the range check uses.
     */
    static final double LAT = 37.7950, LNG = -122.3940;

    @Test
    public void theDetailsShowNearbyUsersAClaimAndTheCreatorFollowsTheClaimer() throws Exception {
        login("EAABreqcreator16");
        VisorJob job = createJob(app, "sf-ferry-building", "Are the oysters fresh?");
        login("EAABreqneighbour16");
        // The neighbour reports a location through the location service, so it appears as a
        // nearby-user pin on the request's map.
        reportLocation(37.7960, -122.3930);
        User claimer = login("EAABreqclaimer16");
        // The claimer reports a point close to LAT and LNG, and its pin is what the creator sees
        // after the claim.
        reportLocation(37.7951, -122.3941);

        JobDetailsActivity details = openDetails(job.getId());
        // The question is shown wrapped in double quotes.
        assertEquals("\"Are the oysters fresh?\"", text(details, R.id.request_question_text));
        SupportMapFragment map = map(details);
        // Pins are matched by exact LatLng equality, so these coordinates must be the same doubles
        // that were reported.
        await("nearby user pin", () -> pinAt(map, 37.7960, -122.3930));
        assertEquals(details.getString(R.string.job_claim_button), text(details, R.id.job_action_button));

        details.findViewById(R.id.job_action_button).performClick();
        agree();
        setLocation(app, LAT, LNG); // the fix the range check asks for
        // After the claim, the action button switches to the take-photo label.
        await("claimed", () -> text(details, R.id.job_action_button).equals(details.getString(R.string.job_take_photo_button)));
        VisorJob claimed = reload(job);
        // The server now stores status 2, with this user as the claimer.
        assertEquals(2, claimed.getStatus());
        assertEquals(claimer.getId(), claimed.getClaimer().getUser().getId());

        login("EAABreqcreator16");
        JobDetailsActivity creatorScreen = openDetails(job.getId());
        SupportMapFragment creatorMap = map(creatorScreen);
        await("claimer pin", () -> pinAt(creatorMap, 37.7951, -122.3941));
        // Once the request is claimed, the creator's map shows the claimer's pin but no longer the
        // neighbour's.
        assertNull(pinAt(creatorMap, 37.7960, -122.3930));
        await("the owner's button", () -> text(creatorScreen, R.id.job_action_button)
                .equals(details.getString(R.string.job_new_request_button)));
        creatorScreen.findViewById(R.id.job_action_button).performClick();
        agree();
        // Confirming the owner's button finishes the details screen.
        assertTrue(creatorScreen.isFinishing());
    }

    @Test
    public void theClaimerCancelsTheClaimAndTheCreatorCancelsTheRequest() throws Exception {
        login("EAABreqcreator18");
        VisorJob job = createJob(app, "sf-oracle-park", "Is the game sold out?");
        login("EAABreqclaimer18");
        Reply<VisorJob> claim = new Reply<>();
        // The claim is made directly through the API, so the screen opens on a request this user
        // has already claimed.
        send(new ApiRequest<>(Request.Method.GET, Urls.claimJob(job.getId()), claim,
                new Parser<>(VisorJob.class)).withAuth(), claim).value();

        JobDetailsActivity claimerScreen = openDetails(job.getId());
        chooseMore(claimerScreen, JobAction.CANCEL_CLAIM);
        agree();
        await("claim cancelled", claimerScreen::isFinishing);
        // Cancelling the claim finishes the screen and brings the server status back to 1.
        assertEquals(1, reload(job).getStatus());

        login("EAABreqcreator18");
        JobDetailsActivity creatorScreen = openDetails(job.getId());
        chooseMore(creatorScreen, JobAction.CANCEL_JOB);
        agree();
        await("request cancelled", creatorScreen::isFinishing);
        // Cancelling the request finishes with RESULT_OK and puts the cancelled job under
        // KEY_CANCELLED_JOB for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(creatorScreen).getResultCode());
        assertEquals(job.getId(), ((VisorJob) shadowOf(creatorScreen).getResultIntent()
                .getParcelableExtra(JobDetailsFragment.KEY_CANCELLED_JOB)).getId());
        // The cancelled request is stored with status 4.
        assertEquals(4, reload(job).getStatus());
    }

    @Test
    public void aRequestWithCategoryRewardAndPlaceFromTheWheel() throws Exception {
        login("EAABreqwheel14");
        Reply<Object> funds = new Reply<>();
        // Funds are added through the API before the request that sets a reward is made.
        send(new ApiRequest<>(Request.Method.POST, Urls.addFunds(), funds, new NoOpParser()).withAuth()
                .withParam("amount", 5).withParam("stripeToken", "tok_Visa_4242_12_31_req"), funds).value();
        setLocation(app, LAT, LNG);
        OldTabActivity old = Robolectric.buildActivity(OldTabActivity.class).setup().get();
        old.findViewById(R.id.old_tab_button_get_a_look).performClick();
        idle();
        old.findViewById(R.id.go_button).performClick();
        // The create screen is built from the intent that the go button started.
        CreateJobActivity screen = Robolectric.buildActivity(CreateJobActivity.class,
                shadowOf(old).getNextStartedActivity()).setup().get();
        setLocation(app, LAT, LNG);

        screen.findViewById(R.id.details_btn).performClick();
        View details = dialog(screen, DetailsDialog.class).getView();
        ((Spinner) details.findViewById(R.id.subcategory_spinner)).setSelection(1);
        ((EditText) details.findViewById(R.id.question_edit_text)).setText("Is there a queue at the door?");
        details.findViewById(R.id.details_done_button).performClick();
        screen.findViewById(R.id.set_reward_btn).performClick();
        View reward = dialog(screen, RewardDialog.class).getView();
        ((ListView) reward.findViewById(R.id.reward_list_view)).performItemClick(null, 2, 0); // $2
        reward.findViewById(R.id.reward_done_button).performClick();
        // Runs the work left over from closing the reward dialog before the place search is
        // opened.
        idle();

        screen.findViewById(R.id.choose_location_layout).performClick();
        // await returns the suggestions list once the view exists, and tapRow then waits for the
        // ferry building row to appear in it.
        tapRow(await("place search", () -> (ExpandableListView) screen.findViewById(R.id.suggestions_list_view)),
                o -> "sf-ferry-building".equals(((Place) o).getId()));
        ((View) await("place chosen", () -> screen.findViewById(R.id.submit_job_btn))).performClick();
        ((EditText) await("add phone", () -> screen.findViewById(R.id.fep_et_phone))).setText("4155550123");
        screen.findViewById(R.id.validate_phone_button).performClick();

        Intent next = await("job details", () -> shadowOf(screen).getNextStartedActivity());
        assertEquals(JobDetailsActivity.class.getName(), next.getComponent().getClassName());
        VisorJob job = reload(next.getParcelableExtra("key_job"));
        assertEquals("Is there a queue at the door?", job.getQuestion());
        assertEquals(0, job.getCategoryId());
        assertEquals(0, job.getSubcategoryId());
        // The reward row at index 2 is stored as 200.
        assertEquals(200f, job.getReward(), 0);
        assertEquals("sf-ferry-building", job.getVenue().getGooglePlaceId());
        assertTrue(app.getObjectGraph().get(UserManager.class).hasPhoneNumber());
    }

    @Test
    public void anExpiredRequestIsRenewed() throws Exception {
        login("EAABreqrenewer15");
        VisorJob job = createJob(app, "sf-dolores-park", "Is it crowded?");
        // A lifetime of 1 ms makes the job read as status 5 after a 5 ms sleep. The finally block
        // restores 24 * 3600 * 1000 = 86,400,000 ms, one day, so later jobs are not affected.
        server().setJobLifetimeMillis(1);
        try {
            Thread.sleep(5);
            assertEquals(5, reload(job).getStatus());
        } finally {
            server().setJobLifetimeMillis(24 * 3600 * 1000L);
        }
        JobDetailsActivity details = openDetails(job.getId());
        // An expired job's action button offers renewal.
        assertEquals(details.getString(R.string.job_renew_button), text(details, R.id.job_action_button));
        details.findViewById(R.id.job_action_button).performClick();
        agree();
        // Renewing opens CreateRequestDialog filled in with the old question.
        View form = dialog(details, CreateRequestDialog.class).getView();
        EditText question = (EditText) form.findViewById(R.id.create_request_details_edit_text);
        assertEquals("Is it crowded?", question.getText().toString());
        question.setText("Is it crowded now?");
        form.findViewById(R.id.create_request_submit_button).performClick();

        Intent next = await("follow-up", () -> shadowOf(details).getNextStartedActivity());
        assertEquals(AddRewardActivity.class.getName(), next.getComponent().getClassName());
        VisorJob renewed = reload(next.getParcelableExtra("key_job"));
        assertNotEquals(job.getId(), renewed.getId());
        // The renewed request is a new job whose parent id is the old job's id.
        assertEquals(job.getId(), renewed.getParentId());
        assertEquals(1, renewed.getStatus());
        assertEquals("Is it crowded now?", renewed.getQuestion());
        // The open screen switches to the renewed job's new-request status title.
        await("renewed request shown", () -> text(details, R.id.job_status_title)
                .equals(details.getString(R.string.status_creator_new_title)));
    }

    // ---- helpers ----

    /** The device's location, sent by the app's location service as it does in the background. */
    void reportLocation(double lat, double lng) throws Exception {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The location is put into the intent under the key given here, and the service is handed
        // that intent.
        Intent intent = new Intent(app, LocationUpdateService.class).putExtra("com.google.android.location.LOCATION", location);
        LocationUpdateService service = Robolectric.buildIntentService(LocationUpdateService.class, intent).create().get();
        // The service is only created, not started, so onHandleIntent is called by reflection. It
        // runs through blocking so that its network call does not stall the looper.
        Method handle = LocationUpdateService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        blocking(() -> handle.invoke(service, intent));
    }

    /**
     * One controller for each details screen the current test opened. JUnit creates a new instance
     * for each test, so the list never carries screens over from an earlier test.
     */
    private final List<ActivityController<JobDetailsActivity>> opened = new ArrayList<>();

    /** Leaves the request screens: a creator's screen polls the claimer every 20 s, on its own thread, until stopped. */
    @After
    public void closeScreens() {
        // Drives each screen through pause, stop and destroy in lifecycle order.
        for (ActivityController<JobDetailsActivity> screen : opened) screen.pause().stop().destroy();
    }

    /** The details screen as a marker tooltip or a notification opens it: by the job's id. */
    JobDetailsActivity openDetails(String jobId) throws Exception {
        // As in openMap, the fix is reported before setup for the first lookup and again after
        // setup for the listeners the screen registered.
        setLocation(app, LAT, LNG);
        ActivityController<JobDetailsActivity> screen = Robolectric.buildActivity(JobDetailsActivity.class,
                JobDetailsActivity.newIntent(app, jobId, false)).setup();
        opened.add(screen);
        JobDetailsActivity details = screen.get();
        // The map fragment in the container shows up once the job has loaded.
        await("job details", () -> map(details));
        setLocation(app, LAT, LNG);
        return details;
    }

    VisorJob reload(VisorJob job) {
        Reply<VisorJob> reply = new Reply<>();
        // Fetches the job's current server state, which the tests use to check its status after
        // each action.
        return send(new ApiRequest<>(Request.Method.GET, Urls.getJob(job, false), reply,
                new Parser<>(VisorJob.class)).withAuth(), reply).value();
    }

    static SupportMapFragment map(JobDetailsActivity details) {
        return (SupportMapFragment) details.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static <T extends DialogFragment> T dialog(FragmentActivity screen, Class<T> type) throws Exception {
        // A dialog shown by a click is added on a later looper pass, so the fragments are polled
        // for an instance of the type that already has its view.
        return await("dialog", () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            return null;
        });
    }

    /** Opens the more-options menu and picks the action. */
    static void chooseMore(Activity screen, JobAction action) throws Exception {
        await("more options", () -> screen.findViewById(R.id.job_more_options_button).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.job_more_options_button).performClick();
        // The latest alert dialog is the options menu that the click just opened.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are compared by identity with the enum constant, since the adapter holds
            // JobAction values.
            if (items.getItem(i) == action) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no such action in the menu");
    }

    /** Confirms the dialog the job's control layout opened. */
    static void agree() {
        // The showing check makes sure the latest dialog has not already been dismissed before its
        // positive button is clicked.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static Marker pinAt(SupportMapFragment map, double lat, double lng) {
        // The marker's position is read by reflection and compared for exact equality with the
        // given coordinates.
        return pin(map, m -> new LatLng(lat, lng).equals(field(m, "position")));
    }
}
