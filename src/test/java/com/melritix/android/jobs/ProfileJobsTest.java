/*
 * Tests a place's page, other users' profiles with their follower and following lists, and editing
 * one's own profile. Each test drives the screens, waits with until for the screen or the server
 * to reach the expected state, and then checks the server through read with the app's parsers. The
 * editing test also fakes a gallery photo as a content URI. Downloading the uploaded picture
 * afterwards shows whether it was turned as its EXIF orientation says.
 */
package com.melritix.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.melritix.android.R;
import com.melritix.android.activity.BaseActivity;
import com.melritix.android.activity.LocationPreviewActivity;
import com.melritix.android.activity.UserDetailsActivity;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.parser.UsersParser;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.FollowedLocation;
import com.melritix.android.model.domain.PostVenue;
import com.melritix.android.model.domain.User;
import com.melritix.android.ui.fragments.BaseFragment;
import com.melritix.android.ui.fragments.LocationPreviewFragment;
import com.melritix.android.util.Iso2Phone;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

/** Jobs 33-36: a place's page, profiles, followers and following, editing the own profile. */
public class ProfileJobsTest extends SocialJobs {

    @Test
    public void aPlaceIsFollowedAndUnfollowedFromItsPage() throws Exception {
        User me = login("EAABh20place001");
        LocationPreviewActivity page = start(LocationPreviewActivity.newIntent(app, "sf-coit-tower"));
        // Only once the LocationPreviewFragment is in place does content carry the venue arguments
        // read below.
        until("the place page", () -> content(page) instanceof LocationPreviewFragment);
        assertEquals("Coit Tower", page.getSupportActionBar().getTitle().toString());
        // The venue parcel from the fragment's arguments is used to build the follower URL for
        // this place.
        PostVenue venue = content(page).getArguments().getParcelable("key_venue");

        menu(page, R.id.menu_follow_location_item);
        // The follow is checked on the server rather than in the UI, by looking for the current
        // user's id among the place's followers.
        until("followed", () -> ids(read(Urls.getLocationFollowers(venue), new UsersParser())).contains(me.getId()));
        Menu options = shadowOf(page).getOptionsMenu();
        // Once the place is followed, the options menu hides the follow item and shows the
        // unfollow item.
        assertFalse(options.findItem(R.id.menu_follow_location_item).isVisible());
        assertTrue(options.findItem(R.id.menu_unfollow_location_item).isVisible());
        menu(page, R.id.menu_unfollow_location_item);
        // Nobody else follows this place in this test, so unfollowing leaves the follower list
        // empty.
        until("unfollowed", () -> read(Urls.getLocationFollowers(venue), new UsersParser()).isEmpty());
    }

    @Test
    public void anotherProfileIsFollowedAndItsFollowersAndFollowingAreListed() throws Exception {
        User carol = user("EAABh20carol01", "carolh20");
        User bob = user("EAABh20bob0001", "bobh20");
        // These two reads run as bob, the user created last so far. He follows carol and the ferry
        // building, and the following lists checked later expect exactly these.
        read(Urls.getUserFollow(carol.getId(), true), new NoOpParser());
        read(Urls.followLocation("sf-ferry-building"), new Parser<>(FollowedLocation.class));
        // ann is created last and is the user who drives the screens.
        User me = user("EAABh20ann0001", "annh20");

        UserDetailsActivity profile = start(UserDetailsActivity.newIntent(app, bob.getId()));
        // The follower count is followed by a newline, so "0\n" means bob has no followers yet.
        until("the profile header", () -> text(profile, R.id.uhl_tv_followers).startsWith("0\n"));
        assertEquals("bobh20", profile.getSupportActionBar().getTitle().toString());
        // On someone else's profile the edit button is hidden; the own-profile test checks the
        // opposite.
        assertEquals(View.GONE, profile.findViewById(R.id.uhl_btn_edit).getVisibility());
        // The header is asked for at onStart and again at onResume: a late answer would undo the follow.
        answered(((BaseFragment) content(profile)).getRequestQueue());

        profile.findViewById(R.id.uhl_tb_follow).performClick();
        until("followed", () -> text(profile, R.id.follow_user_text).equals("Following"));
        // The follow updates both the button label and the header count, which goes from 0 to 1.
        assertTrue(text(profile, R.id.uhl_tv_followers).startsWith("1\n"));
        assertEquals(me.getId(), read(Urls.getUserFollowers(bob.getId()), new UsersParser()).get(0).getId());

        // Job 35: the header counts open the lists; a row opens that user or place.
        profile.findViewById(R.id.uhl_tv_followers).performClick();
        // The followers screen is started from the intent that clicking the header count produced.
        Activity followers = start(next());
        ListView list = (ListView) until("the followers", followers, R.id.followers_list_view);
        // Row 0 is ann, since she is bob's only follower.
        assertEquals("annh20", text(row(list, 0), R.id.user_name_text_view));
        list.performItemClick(row(list, 0), 0, 0);
        // Tapping a user row opens that user's profile with their id under "key_user_id".
        assertEquals(me.getId(), next().getStringExtra("key_user_id"));

        profile.findViewById(R.id.uhl_tv_following).performClick();
        Activity following = start(next());
        // The following screen has two lists: followed users in followers_list_view and followed
        // places in following_list_view.
        ListView users = (ListView) until("the followed users", following, R.id.followers_list_view);
        assertEquals("carolh20", text(row(users, 0), R.id.user_name_text_view));
        ListView places = (ListView) until("the followed places", following, R.id.following_list_view);
        assertEquals("Ferry Building", text(row(places, 0), R.id.following_location_name));
        places.performItemClick(row(places, 0), 0, 0);
        Intent place = next();
        assertEquals(LocationPreviewActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("sf-ferry-building", place.getStringExtra("key_place_id"));

        // The request queue is checked again before unfollowing, for the same reason given before
        // the follow.
        answered(((BaseFragment) content(profile)).getRequestQueue());
        profile.findViewById(R.id.uhl_tb_follow).performClick();
        until("unfollowed", () -> text(profile, R.id.follow_user_text).equals("Follow"));
        assertTrue(read(Urls.getUserFollowers(bob.getId()), new UsersParser()).isEmpty());
    }

    @Test
    public void theOwnProfileIsEditedWithANewPictureCityAndPhone() throws Exception {
        User me = user("EAABh20edit001", "edith20");
        // The UserManager from the object graph holds the app's local copy of the logged-in user.
        // The end of the test checks it to show the app updated its own state and not only the
        // server.
        UserManager users = app.getObjectGraph().get(UserManager.class);
        UserDetailsActivity profile = start(UserDetailsActivity.newIntent(app, me.getId()));
        // On one's own profile the edit button becomes shown and the follow toggle is gone.
        until("the own header", () -> profile.findViewById(R.id.uhl_btn_edit) != null
                && profile.findViewById(R.id.uhl_btn_edit).isShown());
        assertEquals(View.GONE, profile.findViewById(R.id.uhl_tb_follow).getVisibility());
        profile.findViewById(R.id.uhl_btn_edit).performClick();
        BaseActivity edit = start(next());
        Fragment form = content(edit);

        // The picture: "Choose from library", the gallery answers with a photo, it goes to S3.
        edit.findViewById(R.id.fep_fl_image_frame).performClick();
        idle();
        // The options dialog is found by its tag in the form fragment's fragment manager.
        DialogFragment options = (DialogFragment) form.getFragmentManager().findFragmentByTag("dialog_photo_options");
        ListView optionList = (ListView) options.getDialog().findViewById(R.id.pod_lv_options);
        optionList.performItemClick(row(optionList, 3), 3, 3);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        // The pick goes through a chooser intent. The gallery's answer is faked by passing back
        // the content URI that photo registers.
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo()));
        // The upload is finished once the local user has a picture URL.
        until("the picture upload", () -> users.getUser().getProfilePicURL() != null);
        String picture = read(Urls.getUserById(me.getId()), new Parser<>(User.class)).getProfilePicURL();
        try (InputStream in = new URL(picture).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            // The photo is written 96 wide and 64 high with a ROTATE_90 orientation, so an
            // uploaded image of 64 by 96 shows it was turned before the upload.
            assertEquals("turned as its EXIF says", 64, uploaded.getWidth());
            assertEquals(96, uploaded.getHeight());
        }

        // The country from its list, then the number; the city from the suggestions.
        edit.findViewById(R.id.fep_tv_prefix).performClick();
        ShadowActivity.IntentForResult countries = shadowOf(edit).getNextStartedActivityForResult();
        Activity countryList = start(countries.intent);
        ListView countryRows = (ListView) countryList.findViewById(R.id.activity_b_list);
        // A linear search finds the row whose country code is "US". That row is clicked, and the
        // list screen's result is handed back to the edit screen.
        int us = 0;
        while (!"US".equals(((Iso2Phone.Country) countryRows.getItemAtPosition(us)).getCountryCode())) us++;
        countryRows.performItemClick(row(countryRows, us), us, us);
        shadowOf(edit).receiveResult(countries.intent, shadowOf(countryList).getResultCode(),
                shadowOf(countryList).getResultIntent());
        ((EditText) edit.findViewById(R.id.fep_et_phone)).setText("4155550187");
        AutoCompleteTextView city = (AutoCompleteTextView) edit.findViewById(R.id.fep_actv_location);
        city.setText("San Fra");
        until("city suggestions", () -> city.getAdapter().getCount() > 0);
        // The listener is called directly with position 0, which chooses the first suggestion.
        city.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Only the start of the chosen city is checked here; its full text is compared with the
        // saved city later.
        until("the city", () -> city.getText().toString().startsWith("San Francisco"));

        ((EditText) edit.findViewById(R.id.fep_et_name)).setText("Edith Lane");
        ((EditText) edit.findViewById(R.id.fep_et_about)).setText("Sunsets and bridges");
        ((EditText) edit.findViewById(R.id.fep_et_link)).setText("edith.example");
        ((EditText) edit.findViewById(R.id.fep_et_username)).setText("edith lane");
        View done = edit.getSupportActionBar().getCustomView().findViewById(R.id.action_done);
        // Done stays disabled until the username check has finished.
        until("the username check", done::isEnabled);
        done.performClick();
        until("saved", edit::isFinishing);

        User saved = read(Urls.getUserById(me.getId()), new Parser<>(User.class));
        assertEquals("Edith Lane", saved.getName());
        assertEquals("Sunsets and bridges", saved.getBio());
        assertEquals("edith.example", saved.getWebsite());
        // The space typed in the username is stored as an underscore.
        assertEquals("edith_lane", saved.getUserName());
        assertEquals("+14155550187", saved.getPhone());
        assertEquals(city.getText().toString(), saved.getCity());
        assertEquals(picture, saved.getProfilePicURL());
        // The local user also has the new username and phone, not only the server.
        assertEquals("edith_lane", users.getUser().getUserName());
        assertEquals("+14155550187", users.getUser().getPhone());
    }

    /** A landscape photo that its EXIF says to turn a quarter, which the gallery hands out as content. */
    private Uri photo() throws Exception {
        // The photo is written into the app's cache directory, and the content URI below serves it
        // from there.
        File file = new File(app.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Noise, so the file is as big as a photo (EXIF readers check its first 5000 bytes).
            Bitmap.createBitmap(new Random(20).ints(96 * 64).toArray(), 96, 64, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The orientation is written after the JPEG is encoded, because compress writes no EXIF
        // tags.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Uri uri = Uri.parse("content://com.example.gallery/photos/20");
        // The supplier opens a new stream on every call, so the app can read the photo more than
        // once, for example once for its EXIF and once for its pixels.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        return uri;
    }
}
