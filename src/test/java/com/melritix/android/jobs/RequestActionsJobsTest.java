/*
 * Drives a request's life through its real screens against the server: comments by passers-by, a
 * claimer's camera answer, creator and claimer settling answers in the private chat, paid rewards,
 * sharing, and the odds screen. Requests are created the way the create dialog does it, through
 * its injected place lookup and job builder. Claims, submissions and reloads go as authenticated
 * `ApiRequest`s, and `login` switches whose session the next step runs under. Screens are driven
 * by finding views, tapping them, and polling with `until` and `idle` while the main looper is
 * turned by hand. Every opened request screen is kept in `opened` and torn down after each test.
 * `addReward` must precede `returned`, because the intent it stores in `rewardScreen` is the one
 * `returned` answers.
 */
package com.melritix.android.jobs;

import static com.android.volley.Request.Method.GET;
import static com.android.volley.Request.Method.POST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.io.ByteStreams;
import com.melritix.android.R;
import com.melritix.android.ServerTest;
import com.melritix.android.activity.AddRewardActivity;
import com.melritix.android.activity.JobDetailsActivity;
import com.melritix.android.activity.ShareJobCompletedActivity;
import com.melritix.android.activity.ShareToFacebookActivity;
import com.melritix.android.activity.WhereWeOperateActivity;
import com.melritix.android.async.loader.CreateJobLoader;
import com.melritix.android.dialog.AddCardDialog;
import com.melritix.android.dialog.CommentDialog;
import com.melritix.android.dialog.CreateRequestDialog;
import com.melritix.android.dialog.OddsOfFulfillmentDialog;
import com.melritix.android.dialog.PickCardDialog;
import com.melritix.android.dialog.ShareNewJobDialog;
import com.melritix.android.http.PlacesAPI;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.ApiParser;
import com.melritix.android.http.parser.CardParser;
import com.melritix.android.http.parser.JobCommentsParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.JobBuilderManager;
import com.melritix.android.model.domain.Comment;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.model.domain.JobAction;
import com.melritix.android.model.domain.JobConfig;
import com.melritix.android.model.domain.JobResponse;
import com.melritix.android.model.domain.JobShareOptions;
import com.melritix.android.model.domain.SuggestedReward;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.fragments.AddRewardFragment;
import com.melritix.android.ui.fragments.JobDetailsFragment;
import com.melritix.android.ui.fragments.JobSubmittedDetailsFragment;
import com.melritix.android.ui.fragments.SubmitJobPhotoFragment;
import com.stripe.android.Stripe;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** Jobs 19–24: what the creator, the claimer and passers-by do with a request, through its screens. */
public class RequestActionsJobsTest extends ServerTest {

    @Test
    public void job19PasserByCommentsOnAnOpenRequest() throws Exception {
        login("EAABreqAnn00019");
        VisorJob job = createJob("sf-dolores-park", "Is it sunny?");
        login("EAABreqBob00019");
        JobDetailsActivity activity = open(job);
        // For someone who is not the creator, an open request shows the details fragment, which is
        // where the comment button lives.
        assertTrue(shown(activity) instanceof JobDetailsFragment);
        View screen = shown(activity).getView();
        screen.findViewById(R.id.leave_comment_button).performClick();
        // Waits for the comment dialog fragment to be attached before typing into the latest
        // dialog.
        dialog(activity, CommentDialog.class);
        answerTextDialog("Sunny and warm");

        // Exactly one public comment on the server shows the dialog sent one request and no
        // duplicate.
        List<Comment> comments = get(Urls.getJobPublicComments(job.getId()), new JobCommentsParser());
        assertEquals(1, comments.size());
        assertEquals("Sunny and warm", comments.get(0).getMessage());
        ViewGroup list = (ViewGroup) screen.findViewById(R.id.comments_layout);
        // The comment row appears only after the server answers, so the layout is polled rather
        // than checked once.
        until("comment shown", () -> list.getChildCount() == 1);
        assertTrue(text(list).contains("Sunny and warm"));
    }

    /** Job 20, then the creator accepts (21) and shares the completed request (23). */
    @Test
    public void job20ClaimerAnswersWithACameraPhotoThatIsAcceptedAndShared() throws Exception {
        login("EAABreqCid00020");
        VisorJob job = createJob("sf-ferry-building", "How long is the line?");
        login("EAABreqDan00020");
        // The claim is made through the API as the second user; the job is reloaded so the screen
        // opens in its claimed state.
        jobCall(GET, Urls.claimJob(job.getId()), null);
        JobDetailsActivity activity = open(reload(job));
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The pictures directory is created so the output file named in the capture intent can be
        // written to below.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        TextView action = (TextView) shown(activity).getView().findViewById(R.id.job_action_button);
        assertEquals(app.getString(R.string.job_take_photo_button), action.getText().toString());
        action.performClick();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.7957);
        here.setLongitude(-122.3935);
        here.setTime(System.currentTimeMillis());
        // A fresh GPS fix, stamped with the current time, is delivered after the tap; the photo
        // screen is awaited only after this.
        shadowOf(locations).simulateLocation(here);
        until("photo screen", () -> shown(activity) instanceof SubmitJobPhotoFragment);

        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes an 80 by 60 JPEG to the Uri the app put in EXTRA_OUTPUT, then returns
        // RESULT_OK with no data, so the app must read the photo from its own output file.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        idle();
        View photoScreen = shown(activity).getView();
        ((EditText) photoScreen.findViewById(R.id.photo_message)).setText("Ten people");
        photoScreen.findViewById(R.id.submit_photo_button).performClick();
        until("chat screen", () -> shown(activity) instanceof JobSubmittedDetailsFragment);
        // The upload runs in the background, so the server's job status is polled.
        until("answer uploaded", () -> reload(job).getStatus() == 6);

        // Back as the creator, the first response holds the claimer's message and photo.
        login("EAABreqCid00020");
        JobResponse answer = reload(job).getResponses().getArr().get(0);
        assertEquals("Ten people", answer.getMessage());
        try (InputStream in = new URL(Urls.imageUrl(answer.getPhoto())).openStream()) {
            byte[] jpeg = ByteStreams.toByteArray(in);
            // A decoded width of 80 matches the bitmap written above, so the stored image is the
            // captured file.
            assertEquals(80, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        }
        JobDetailsActivity mine = open(reload(job));
        Button accept = (Button) chat(mine).findViewById(R.id.job_simple_action_button);
        assertEquals(app.getString(R.string.accept_job_button), accept.getText().toString());
        accept.performClick();
        confirm();
        // Accepting ends by starting the share screen for a result; its appearance marks that the
        // accept has been answered.
        until("accepted", () -> shadowOf(mine).peekNextStartedActivityForResult() != null);
        assertEquals(3, reload(job).getStatus());

        Intent share = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(ShareJobCompletedActivity.class.getName(), share.getComponent().getClassName());
        // The share screen is built from the exact intent the accept started, so it gets the same
        // extras.
        View buttons = shown(Robolectric.buildActivity(ShareJobCompletedActivity.class, share).setup().get()).getView();
        JobShareOptions options = shareOptions(job);
        assertTrue(options.getFacebookMessage().contains("Ferry Building"));
        checkShared(options, buttons, R.id.share_on_twitter_button, R.id.share_on_facebook_button);
    }

    @Test
    public void job21CreatorAndClaimerSettleAnAnswerInThePrivateChat() throws Exception {
        login("EAABreqEve00021");
        VisorJob job = createJob("sf-dolores-park", "Are the tennis courts free?");
        login("EAABreqFin00021");
        jobCall(GET, Urls.claimJob(job.getId()), null);
        jobCall(POST, Urls.submitJob(job.getId()), "Two of them");

        login("EAABreqEve00021");
        View chat = chat(open(reload(job)));
        // Flagging is checked only by the count of flags on the server reaching one.
        moreInChat(chat, JobAction.CHAT_FLAG_JOB);
        until("flagged", () -> reload(job).getFlags().size() == 1);
        moreInChat(chat, JobAction.CHAT_REQUEST_CORRECTION);
        // A correction asks for confirmation, then a reason from a menu, then a message, in that
        // order.
        confirm();
        choose(JobAction.CHAT_REJECT_MESSAGE_NO_ANSWER);
        answerTextDialog("Which courts?");
        until("correction asked", () -> chat.findViewById(R.id.job_new_response_pending_layout).isShown());
        assertEquals(3, reload(job).getResponses().getStatus());
        assertEquals(6, reload(job).getStatus());
        assertEquals(3, last(job).getRejectReasonType());
        assertEquals("Which courts?", last(job).getMessage());
        // While waiting on the claimer, the creator can still send a message, which becomes the
        // newest response.
        moreInChat(chat, JobAction.CHAT_WAITING_SEND_MESSAGE);
        answerTextDialog("The ones by the gate?");
        until("private message", () -> "The ones by the gate?".equals(last(job).getMessage()));
        assertEquals(5, last(job).getType());

        login("EAABreqFin00021");
        View claimerChat = chat(open(reload(job)));
        Button resubmit = (Button) claimerChat.findViewById(R.id.job_simple_action_button);
        assertEquals(app.getString(R.string.job_new_submit_button), resubmit.getText().toString());
        // The claimer's main button offers a new submission; it leads to a menu, then a text
        // dialog.
        resubmit.performClick();
        choose(JobAction.CHAT_SUBMIT_MESSAGE);
        answerTextDialog("Both courts by the gate");
        until("new answer", () -> claimerChat.findViewById(R.id.job_send_details_layout).isShown());
        assertEquals(1, reload(job).getResponses().getStatus());
        assertEquals("Both courts by the gate", last(job).getMessage());
        EditText input = (EditText) claimerChat.findViewById(R.id.job_send_text);
        input.setText("The far one is free too");
        claimerChat.findViewById(R.id.job_send_message_button).performClick();
        // The input is emptied once the message has gone, which is the signal to read the server.
        until("message sent", () -> input.getText().length() == 0);
        assertEquals("The far one is free too", last(job).getMessage());

        login("EAABreqEve00021");
        // The creator reopens the request on a fresh screen before asking for the second
        // correction.
        moreInChat(chat(open(reload(job))), JobAction.CHAT_REQUEST_CORRECTION);
        confirm();
        choose(JobAction.CHAT_REJECT_PHOTO_NOT_CLEAR);
        answerTextDialog("A photo would help");
        until("second correction", () -> reload(job).getResponses().getStatus() == 3);

        login("EAABreqFin00021");
        // The dispute is raised by the claimer, after the second correction.
        moreInChat(chat(open(reload(job))), JobAction.CHAT_DISPUTE);
        confirm();
        until("disputed", () -> reload(job).getStatus() == 7);
    }

    @Test
    public void job22CreatorAddsRewardsPayingWithANewCardThenWithThePickedCard() throws Exception {
        login("EAABreqGus00022");
        VisorJob job = createJob("sf-ferry-building", "Is the farmers market on?");
        JobDetailsActivity details = open(job);
        // The offered amounts come from the server's job config, so the expected totals below
        // follow whatever it returns.
        List<SuggestedReward> offers = get(Urls.getJobConfig(), new Parser<>(JobConfig.class)).getSuggestedRewards();

        AddRewardActivity adding = addReward(details, R.id.add_1_reward);
        View form = dialog(adding, AddCardDialog.class).getView();
        ((CheckBox) form.findViewById(R.id.link_card_checkbox)).setChecked(true);
        type(form, R.id.cl_et_card_number, "4242424242424242");
        type(form, R.id.cl_et_expiry_month, "12");
        type(form, R.id.cl_et_expiry_year, "31");
        type(form, R.id.cl_et_cvv, "123");
        // The action button is enabled only once number, month, year and CVV are all filled.
        assertTrue(form.findViewById(R.id.cl_btn_action).isEnabled());
        // The Stripe testing flag is static, so the finally turns it off even if the tap or the
        // wait fails, and later tests don't inherit it.
        Stripe.allowTokensForTesting(true);
        try {
            form.findViewById(R.id.cl_btn_action).performClick();
            returned(details, adding);
        } finally {
            Stripe.allowTokensForTesting(false);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());
        // The job total is 100 times the offered amount; with a first offer of 5, the total is
        // 500.
        assertEquals(100 * offers.get(0).getReward(), (int) reload(job).getTotalReward());
        assertEquals("4242", get(Urls.getUserCard(), new CardParser()).get(0).getLastFour());

        adding = addReward(details, R.id.add_2_reward);
        ListView cards = (ListView) dialog(adding, PickCardDialog.class).getView().findViewById(R.id.cards_list_view);
        until("cards listed", () -> cards.getAdapter().getCount() == 1);
        // The card list holds just the card linked above, so the tap on row 0 picks it.
        shadowOf(cards).performItemClick(0);
        returned(details, adding);
        int total = offers.get(0).getReward() + offers.get(1).getReward();
        assertEquals(100 * total, (int) reload(job).getTotalReward());
        TextView reward = (TextView) shown(details).getView().findViewById(R.id.request_reward_text);
        // With offers of 5 and 10, `total` is 15, the server holds 1500, and the screen shows
        // "$15".
        until("reward shown", () -> reward.getText().toString().equals("$" + total));
    }

    @Test
    public void job23CreatorSharesAnOpenRequest() throws Exception {
        login("EAABreqIda00023");
        VisorJob job = createJob("sf-dolores-park", "Is there a free table?");
        JobDetailsActivity details = open(job);
        shown(details).getView().findViewById(R.id.job_more_options_button).performClick();
        // Share is chosen from the more-options menu, which opens the share dialog rather than a
        // new screen.
        choose(JobAction.SHARE);
        View buttons = dialog(details, ShareNewJobDialog.class).getView();
        JobShareOptions options = shareOptions(job);
        assertTrue(options.getTwitterMessage().contains("Is there a free table?"));
        checkShared(options, buttons, R.id.share_new_job_twitter_button, R.id.share_new_job_facebook_button);
    }

    @Test
    public void job24CreatorSeesWhereAndWhenRequestsGetAnswered() throws Exception {
        login("EAABreqJon00024");
        // An answered request is set up first: created, claimed, submitted and accepted, so the
        // place has a fulfilled request.
        VisorJob answered = createJob("sf-dolores-park", "Any dogs in the park?");
        login("EAABreqKim00024");
        jobCall(GET, Urls.claimJob(answered.getId()), null);
        jobCall(POST, Urls.submitJob(answered.getId()), "Lots of them");
        login("EAABreqJon00024");
        jobCall(GET, Urls.acceptResponse(answered.getId()), null);

        JobDetailsActivity details = open(createJob("sf-dolores-park", "Is the playground busy?"));
        shown(details).getView().findViewById(R.id.job_more_options_button).performClick();
        // Earlier starts are cleared so the next started activity is the one the menu choice
        // opens.
        shadowOf(app).clearNextStartedActivities();
        choose(JobAction.SHOW_ODDS);
        Intent where = shadowOf(app).getNextStartedActivity();
        assertEquals(WhereWeOperateActivity.class.getName(), where.getComponent().getClassName());
        WhereWeOperateActivity activity = Robolectric.buildActivity(WhereWeOperateActivity.class, where).setup().get();
        until("odds shown", () -> shown(activity) instanceof OddsOfFulfillmentDialog);
        View odds = shown(activity).getView();
        // The odds dialog shown from this screen hides its own button.
        assertEquals(View.GONE, odds.findViewById(R.id.odds_dialog_button).getVisibility());
        ListAdapter schedule = ((ListView) odds.findViewById(R.id.odds_schedule_list)).getAdapter();
        String rows = "";
        // Each row's view is built and its text joined, so the check below can match text spread
        // over several rows.
        for (int i = 0; i < schedule.getCount(); i++) rows += text(schedule.getView(i, null, null));
        assertTrue(rows, rows.contains("San Francisco:\nMission Dolores\n"));
    }

    // ---- the app's requests

    @SuppressWarnings("unchecked")
    <T> T injected(Object host, String name) throws Exception {
        // `getDeclaredField` finds only fields declared on the host's own class, not inherited
        // ones, and throws if the name is absent.
        app.inject(host);
        Field f = host.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(host);
    }

    /** A free request as CreateRequestDialog makes it: place details from Google, then CreateJobLoader. */
    VisorJob createJob(String placeId, String question) throws Exception {
        CreateRequestDialog dialog = new CreateRequestDialog();
        PlacesAPI places = injected(dialog, "placesAPI");
        JobBuilderManager builder = injected(dialog, "jobBuilderManager");
        // The places client is connected before the lookup; the lookup answers later through
        // `place`.
        places.connect();
        Reply<GeoDetails> place = new Reply<>();
        places.getPlaceDetailsAsync(placeId, place);
        // The wait ends on either an answer or an error.
        until("place", () -> place.value() != null || place.error() != null);
        builder.setPlace(place.value());
        builder.setCategory(1);
        builder.setSubcategory(2);
        builder.setQuestion(question);
        builder.setReward(-1);
        // The loader's `loadData` runs on its own thread while `until` keeps the main looper
        // turning, so callbacks it posts there can run.
        FutureTask<CreateJobLoader.CreateJobResult> task = new FutureTask<>(new CreateJobLoader(app, 1, true)::loadData);
        new Thread(task).start();
        until("create job", task::isDone);
        // The builder is cleared before the assertion, so this runs even when creation failed.
        builder.clear();
        assertTrue("job not created", task.get().success);
        return task.get().job.getJob();
    }

    <T> T get(String url, ApiParser<T> parser) {
        Reply<T> r = new Reply<>();
        // The request is marked with the current session's auth before `send` runs it and `Reply`
        // collects the parsed value.
        return send(new ApiRequest<>(GET, url, r, parser).withAuth(), r).value();
    }

    /** A job action as the app sends it (GET, or POST with a message). */
    VisorJob jobCall(int method, String url, String message) {
        Reply<VisorJob> r = new Reply<>();
        ApiRequest<VisorJob> request = new ApiRequest<>(method, url, r, new Parser<>(VisorJob.class)).withAuth();
        // The message goes as a "message" parameter only when one is given; GET actions pass null.
        return send(message == null ? request : request.withParam("message", message), r).value();
    }

    VisorJob reload(VisorJob job) {
        // Fetches the job afresh, so the caller sees the server's current status and responses
        // rather than the object it holds.
        return get(Urls.getJob(job, false), new Parser<>(VisorJob.class));
    }

    JobResponse last(VisorJob job) {
        List<JobResponse> all = reload(job).getResponses().getArr();
        // The newest response is the last in the list; with no responses the index is -1 and `get`
        // throws.
        return all.get(all.size() - 1);
    }

    JobShareOptions shareOptions(VisorJob job) {
        return get(Urls.getJobShareOptions(job.getId()), new Parser<>(JobShareOptions.class));
    }

    // ---- the screens

    private final List<ActivityController<JobDetailsActivity>> opened = new ArrayList<>();

    /** The request's screen, as a feed card or a notification opens it. */
    JobDetailsActivity open(VisorJob job) {
        // `setup` runs the activity through create, start and resume; `idle` then lets its first
        // loads answer before the test acts.
        ActivityController<JobDetailsActivity> screen = Robolectric.buildActivity(JobDetailsActivity.class,
                JobDetailsActivity.newIntent(app, job)).setup();
        opened.add(screen);
        idle();
        return screen.get();
    }

    /**
     * Leaves the request screens: their "answer pending" dots run on AsyncTask's serial executor, shared by every
     * later test in this JVM, until their view leaves the window.
     */
    @After
    public void closeScreens() {
        // Each screen goes through pause, stop and destroy in lifecycle order.
        for (ActivityController<JobDetailsActivity> screen : opened) screen.pause().stop().destroy();
    }

    static Fragment shown(FragmentActivity activity) {
        // Every screen here swaps its content fragment in `R.id.container`, so this is the
        // fragment the user currently sees.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static View chat(JobDetailsActivity activity) {
        // The chat view exists only on the submitted-details fragment, so any other screen fails
        // here.
        assertTrue(shown(activity) instanceof JobSubmittedDetailsFragment);
        return shown(activity).getView();
    }

    static <T> T dialog(FragmentActivity activity, Class<T> type) throws Exception {
        // The fragment may be added a few looper turns after the tap, so it is polled for, then
        // looked up again to return it.
        until(type.getSimpleName(), () -> first(activity, type) != null);
        return first(activity, type);
    }

    static <T> T first(FragmentActivity activity, Class<T> type) {
        // Returns the first matching fragment in the manager's list order, or null when there is
        // none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    static void moreInChat(View chat, JobAction action) {
        chat.findViewById(R.id.chat_more_options_button).performClick();
        choose(action);
    }

    /** Taps the entry of the latest menu that offers the action. */
    static void choose(JobAction action) {
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are compared by identity with the enum constant, so the menu's adapter must
            // hold the `JobAction` values themselves.
            if (items.getItem(i) == action) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        // The failure names the action by its text resource id, since the enum is not printed.
        throw new AssertionError("not offered: " + action.getTextResId());
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Types into the text field of the latest dialog and presses its positive button. */
    static void answerTextDialog(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_text)).setText(text);
        confirm();
    }

    /** Keys the digits in one by one, as a person does. */
    static void type(View form, int field, String digits) {
        EditText text = (EditText) form.findViewById(field);
        // Each append fires the field's text listeners once, so "12" reaches them as two separate
        // edits.
        for (char c : digits.toCharArray()) text.append(String.valueOf(c));
    }

    /**
     * Set by `addReward` and read by `returned`, so the intent being answered is the one the last
     * `addReward` started.
     */
    private Intent rewardScreen;

    /** Job details → add reward → "add a reward" → one of the offered amounts. */
    AddRewardActivity addReward(JobDetailsActivity details, int amountButton) throws Exception {
        shown(details).getView().findViewById(R.id.job_action_button).performClick();
        // The reward screen is started for a result; its intent is kept so the result can be
        // returned against it later.
        rewardScreen = shadowOf(details).getNextStartedActivityForResult().intent;
        AddRewardActivity adding = Robolectric.buildActivity(AddRewardActivity.class, rewardScreen).setup().get();
        // The OK button on the first reward screen leads to the offers; the wait holds until those
        // offer buttons are visible.
        shown(adding).getView().findViewById(R.id.suggest_reward_ok_button).performClick();
        until("reward offers", () -> shown(adding) instanceof AddRewardFragment
                && shown(adding).getView().findViewById(R.id.add_reward_layout).getVisibility() == View.VISIBLE);
        shown(adding).getView().findViewById(amountButton).performClick();
        return adding;
    }

    /** The reward screen closes; its result goes back to the job details. */
    void returned(JobDetailsActivity details, AddRewardActivity adding) throws Exception {
        // The reward screen finishes itself once payment is done; its result is then handed back
        // by hand, as the system would.
        until("reward added", adding::isFinishing);
        shadowOf(details).receiveResult(rewardScreen, shadowOf(adding).getResultCode(), shadowOf(adding).getResultIntent());
    }

    /** Twitter gets the server's tweet text; Facebook's share screen gets its message and link. */
    void checkShared(JobShareOptions options, View buttons, int twitter, int facebook) throws Exception {
        Intent tweet = startedBy(buttons.findViewById(twitter));
        // The tweet goes through a chooser, so the text sits on the wrapped intent in
        // EXTRA_INTENT, not on the outer one.
        assertEquals(options.getTwitterMessage(), ((Intent) tweet.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT));
        Intent post = startedBy(buttons.findViewById(facebook));
        assertEquals(ShareToFacebookActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(options.getWeb(), post.getStringExtra("key_link"));
        assertEquals(options.getFacebookMessage(), post.getStringExtra("key_message"));
    }

    /** The screen a tap opens. */
    Intent startedBy(View button) throws Exception {
        // Older starts are cleared first, so the polled intent can only come from this tap.
        shadowOf(app).clearNextStartedActivities();
        button.performClick();
        until("next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    static String text(View v) {
        // A `TextView`'s text is returned as it is, with no newline added.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        // A group's children are joined, each followed by a newline: two `TextView`s "a" and "b"
        // give "a\nb\n". Views of any other kind give "".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(text(((ViewGroup) v).getChildAt(i))).append('\n');
        }
        return b.toString();
    }

    static void until(String what, Callable<Boolean> done) throws Exception {
        // The deadline is 30 seconds from the call; a condition already true returns at once
        // without touching the looper.
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            // Runs what is queued on the main looper before the next check, then yields to let
            // background threads make progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /**
     * Runs the main looper until nothing has come to it for 50 ms, so the requests the app sent have
     * had their answers: a screen's own load answered after the test's next action would show the
     * request as it was before that action.
     */
    static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long quietSince = System.currentTimeMillis();
        // The loop returns only after a full 50 ms with nothing queued on the main looper.
        while (System.currentTimeMillis() - quietSince < 50) {
            if (!main.isIdle()) {
                main.idle();
                // Any work found restarts the quiet clock, so an answer that arrives 40 ms in
                // pushes the end out by another 50 ms.
                quietSince = System.currentTimeMillis();
            }
            Thread.yield();
        }
    }
}
