/*
 * Drives the app's screens for finding friends, inviting contacts and reading activity feeds, with
 * helpers inherited from SocialJobs that create users, start activities, click rows and wait on
 * server state. Each test sets up users and follows first, then opens a screen and acts on its
 * views, polling with until because loads finish asynchronously. Two pieces of static state
 * outlive a test: Facebook's active session, which the @After method closes, and AddressBook.rows,
 * which must be filled before the provider is registered and queried. createJob builds a request
 * through the same injected objects CreateRequestDialog uses.
 */
package com.melritix.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.melritix.android.R;
import com.melritix.android.activity.BaseFbActivity;
import com.melritix.android.activity.FindFriendsActivity;
import com.melritix.android.activity.JobDetailsActivity;
import com.melritix.android.activity.TabActivity2;
import com.melritix.android.async.loader.CreateJobLoader;
import com.melritix.android.dialog.CreateRequestDialog;
import com.melritix.android.http.PlacesAPI;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.parser.VenueParser;
import com.melritix.android.model.JobBuilderManager;
import com.melritix.android.model.domain.FollowedLocation;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.model.domain.User;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.fragments.FindFriendsFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.FutureTask;

/** Jobs 37-39: finding friends and places, my activity, the activity of the people I follow. */
public class FriendsJobsTest extends SocialJobs {

    @Test
    public void suggestedUsersAndPlacesAndFacebookFriendsAreFollowed() throws Exception {
        User fay = user("EAABh20fay0001", "fayh20");
        // Registers the two tokens as Facebook friends on the test server before the second user
        // exists, so the Facebook screen later has fay to show.
        server().addFacebookFriends("EAABh20hal0001", "EAABh20fay0001");
        User me = user("EAABh20hal0001", "halh20");
        TabActivity2 main = start(TabActivity2.newIntent(app, TabActivity2.TAB_MAP));
        idle();
        menu(main, R.id.menu_item_invite);
        Activity find = start(next());
        ExpandableListView list = (ExpandableListView) until("the suggestions", find, R.id.find_friends_list);

        row(list, position(list, "fayh20")).findViewById(R.id.follow_friend_button).performClick();
        until("fay followed", () -> following(me).contains(fay.getId()));
        // getPackedPositionForChild(2, 0) names child 0 of group 2, and getFlatListPosition turns
        // it into a row index among the rows currently shown, which shifts with which groups are
        // expanded. The wait below expects this row to be a place.
        row(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)))
                .findViewById(R.id.follow_friend_button).performClick();
        until("a place followed", () -> read(Urls.getFollowingLocations(me.getId()), new VenueParser()).size() == 1);

        // Facebook friends, with the session the Facebook login left (opened from its access token).
        Session.openActiveSessionWithAccessToken(app, AccessToken.createFromExistingAccessToken("EAABh20hal0001",
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, BaseFbActivity.READ_PERMISSIONS), null);
        Activity friends = open(list, FindFriendsFragment.FACEBOOK_ITEM_POSITION);
        RecyclerView found = (RecyclerView) friends.findViewById(R.id.activity_b_recycler);
        // The adapter is checked for null first because it is only set once the friends load, and
        // the wait would otherwise throw.
        until("the Facebook friends", () -> found.getAdapter() != null && found.getAdapter().getItemCount() == 2);
        Button follow = (Button) child(found, "fayh20").findViewById(R.id.follow_friend_button);
        // The button already reads Following because fay was followed from the suggestions earlier
        // in this test, so this click unfollows her.
        assertEquals("Following", follow.getText().toString());
        follow.performClick();
        until("fay unfollowed", () -> follow.getText().toString().equals("Follow"));
        assertTrue(following(me).isEmpty());
    }

    /** Facebook's active session is static: the next tests start without the one opened here. */
    @After
    public void closeFacebookSession() {
        // Clearing the token information and then setting the session to null means a later
        // getActiveSession call starts with no session.
        if (Session.getActiveSession() != null) Session.getActiveSession().closeAndClearTokenInformation();
        Session.setActiveSession(null);
    }

    @Test
    public void contactsOnMelritixAreFollowedAndTheOthersInvitedBySms() throws Exception {
        User gus = user("EAABh20gus0001", "gush20");
        // Each row needs exactly one value per column of the projection the app asks for, or
        // MatrixCursor.addRow throws. The first row is an email entry matching gus, the second a
        // phone entry for someone who has no account.
        AddressBook.rows = new Object[][]{
                {1, "11", ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, gus.getEmail(), null, "Gus Gray", null},
                {2, "12", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, null, "(415) 555-0142", "Ida Inman", null}};
        // Registering under ContactsContract.AUTHORITY sends the app's contact queries to
        // AddressBook instead of a real address book.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        User me = user("EAABh20jo00001", "joh20");
        Activity find = start(new Intent(app, FindFriendsActivity.class));
        ExpandableListView options = (ExpandableListView) until("the options", find, R.id.find_friends_list);

        Activity contacts = open(options, FindFriendsFragment.CONTACTS_ITEM_POSITION);
        ExpandableListView list = (ExpandableListView) until("the contacts", contacts, R.id.activity_b_expandable_list);
        // Group 0 is expected to hold only gus, the one contact whose email matches a user.
        until("the contacts on Melritix", () -> list.getExpandableListAdapter().getChildrenCount(0) == 1);
        row(list, position(list, "gush20")).findViewById(R.id.follow_friend_button).performClick();
        until("gus followed", () -> following(me).contains(gus.getId()));
        row(list, position(list, "Ida Inman")).findViewById(R.id.invite_friend_button).performClick();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // The test expects the number written as (415) 555-0142 to be sent with its formatting
        // removed and a +1 prefix added.
        assertEquals("+14155550142", sms.getDestinationAddress());
        assertTrue(sms.getText().contains(app.getString(R.string.web_base_url)));

        Activity invite = open(options, FindFriendsFragment.INVITE_CONTACTS_ITEM_POSITION);
        ListView phones = (ListView) until("the contacts with a phone", invite, R.id.activity_b_list);
        // Only Ida's row is a phone entry, so the invite list shows one contact.
        assertEquals(1, phones.getCount());
        // Clears the earlier invite so the next assertion sees only the message sent from this
        // screen.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        row(phones, position(phones, "Ida Inman")).findViewById(R.id.invite_friend_button).performClick();
        assertEquals("+14155550142", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(View.VISIBLE, row(phones, 0).findViewById(R.id.invited_contact_checkmark).getVisibility());
    }

    @Test
    public void myActivityShowsAJobAlertAndAFollowerWhoIsFollowedBack() throws Exception {
        // lee exists before the job and kim. The claim and follow requests come after kim is
        // created, and lee's feed is then expected to show kim as a follower.
        User lee = user("EAABh20lee0001", "leeh20");
        VisorJob job = createJob("sf-union-square", "Is the tree lit yet?");
        User kim = user("EAABh20kim0001", "kimh20");
        read(Urls.claimJob(job.getId()), new NoOpParser());
        read(Urls.getUserFollow(lee.getId(), true), new NoOpParser());
        // Switches to lee so the activity tab loads lee's feed.
        login("EAABh20lee0001");

        TabActivity2 main = start(TabActivity2.newIntent(app, TabActivity2.TAB_ACTIVITY));
        RecyclerView news = (RecyclerView) main.findViewById(R.id.my_activity_list);
        View follower = child(news, "started following you");
        assertNotNull(find(follower, "kimh20", false));
        // The image button on a follower row follows that user back.
        follower.findViewById(R.id.news_image_button).performClick();
        until("kim followed back", () -> following(lee).contains(kim.getId()));

        child(news, job.getVenue().getJobTitle()).performClick();
        Intent details = next();
        assertEquals(JobDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The job travels to JobDetailsActivity as a parcelable under key_job. Only its id is
        // compared.
        assertEquals(job.getId(), ((VisorJob) details.getParcelableExtra("key_job")).getId());
    }

    @Test
    public void followingActivityShowsThePlacesAndPeopleFollowedUsersFollowed() throws Exception {
        User oz = user("EAABh20oz00001", "ozh20");
        User nia = user("EAABh20nia0001", "niah20");
        read(Urls.followLocation("sf-dolores-park"), new Parser<>(FollowedLocation.class));
        read(Urls.getUserFollow(oz.getId(), true), new NoOpParser());
        // pat is created after oz and nia, before nia is followed, so the feed opened below is
        // expected to show what nia did.
        user("EAABh20pat0001", "path20");
        read(Urls.getUserFollow(nia.getId(), true), new NoOpParser());

        TabActivity2 main = start(TabActivity2.newIntent(app, TabActivity2.TAB_ACTIVITY));
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView news = (RecyclerView) main.findViewById(R.id.others_activity_list);
        // The place name and the user name are links inside the row's text, so tap clicks the span
        // rather than the row.
        tap(child(news, "Mission Dolores Park"), "Mission Dolores Park");
        assertEquals("sf-dolores-park", next().getStringExtra("key_place_id"));
        tap(child(news, "ozh20"), "ozh20");
        assertEquals(oz.getId(), next().getStringExtra("key_user_id"));
    }

    /** Taps one of the ways to find friends and starts the screen it opens. */
    private Activity open(ExpandableListView list, int child) throws Exception {
        // Group 0 lists the ways to find friends, and child picks one of them.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child));
        // The child index is also passed as the row id, so the list's listener receives it.
        list.performItemClick(row(list, flat), flat, child);
        // Starts the intent that the click queued.
        return start(next());
    }

    /** Taps the link on the text in the row. */
    private static void tap(View row, String text) {
        TextView view = find(row, text, false);
        Spanned spanned = (Spanned) view.getText();
        // Looks for the span only over the characters of the text, so a link elsewhere in the same
        // TextView is not used.
        int at = spanned.toString().indexOf(text);
        ClickableSpan[] links = spanned.getSpans(at, at + text.length(), ClickableSpan.class);
        assertTrue("no link on " + text, links.length > 0);
        // Calls the first matching span's onClick directly, which is what a touch on that text
        // would trigger.
        links[0].onClick(view);
    }

    /** Creates a free request at the place as CreateRequestDialog does, through CreateJobLoader. */
    private VisorJob createJob(String placeId, String question) throws Exception {
        CreateRequestDialog dialog = new CreateRequestDialog();
        // Injecting a dialog that is never shown gives this test the same PlacesAPI and
        // JobBuilderManager the dialog works with. getField reads them even though they are
        // private.
        app.inject(dialog);
        PlacesAPI places = ReflectionHelpers.getField(dialog, "placesAPI");
        JobBuilderManager builder = ReflectionHelpers.getField(dialog, "jobBuilderManager");
        places.connect();
        Reply<GeoDetails> place = new Reply<>();
        // The details come back through a callback, so the wait polls the Reply until a value
        // arrives.
        places.getPlaceDetailsAsync(placeId, place);
        until("the place", () -> place.value() != null);
        builder.setPlace(place.value());
        builder.setCategory(1);
        builder.setSubcategory(2);
        builder.setQuestion(question);
        // A reward of 0 makes the request free.
        builder.setReward(0);
        // loadData runs on its own thread so that until can keep polling for the result on this
        // one.
        FutureTask<CreateJobLoader.CreateJobResult> task = new FutureTask<>(new CreateJobLoader(app, 1, true)::loadData);
        new Thread(task).start();
        until("the request", task::isDone);
        // The builder is cleared before the assertion, so it is emptied even when creation failed.
        builder.clear();
        // task.get() returns the finished result each time without waiting again, because isDone
        // was already true.
        assertTrue("not created: " + task.get().exception, task.get().success);
        return task.get().job.getJob();
    }

    /** The phone's address book: rows of ContactsContract.Data in the columns the app asks for. */
    public static class AddressBook extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself, so a test can only
         * reach it through the class. The empty default gives an empty cursor.
         */
        static Object[][] rows = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, selection, arguments and order are ignored, so every query returns all rows
            // in the order they were set.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded. The write methods below change nothing and
         * report zero rows or null.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
