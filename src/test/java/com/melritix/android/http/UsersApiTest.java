/*
 * Exercises account endpoints: choosing a user name from suggestions and editing the profile,
 * confirming a phone number with a code read from the test server's outbox, and following users
 * and places. Every call goes through call() or get() and is checked from the account most
 * recently passed to login().
 */
package com.melritix.android.http;

import static com.android.volley.Request.Method.POST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.parser.SuggestedUserNameParser;
import com.melritix.android.http.parser.UsersParser;
import com.melritix.android.http.parser.VenueParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.FollowedLocation;
import com.melritix.android.model.domain.User;
import com.melritix.android.model.domain.UserWithStats;
import com.melritix.android.model.domain.Venue;

import org.junit.Test;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UsersApiTest extends AppApiTest {

    /**
     * A NoOpParser is used because only the outcome matters, and a null error means the name is
     * accepted.
     */
    private Reply<Object> checkUserName(String name) {
        return call(r -> new ApiRequest<>(POST, Urls.validateUsername(), r, new NoOpParser())
                .withParam("userName", name).withAuth());
    }

    @Test
    public void userNameIsChosenFromSuggestionsAndTheProfileEdited() {
        User ann = login("EAABusersAnn001");
        List<String> names = get(Urls.getUsernameSuggestions(), new SuggestedUserNameParser()).value();
        // Four suggestions come back. The first is checked and then registered, and it must come
        // back unchanged.
        assertEquals(4, names.size());
        String name = names.get(0);
        assertNull(checkUserName(name).error());
        User registered = call((Reply<User> r) -> new ApiRequest<>(POST, Urls.registerUserName(), r,
                new Parser<>(User.class)).withParam("userName", name).withAuth()).value();
        assertEquals(name, registered.getUserName());

        // The update repeats the current userName alongside the other fields, and the profile
        // stats then show the new bio and website.
        User edited = call((Reply<User> r) -> new ApiRequest<>(POST, Urls.updateUser(), r, new Parser<>(User.class))
                .withParam("bio", "Coffee first").withParam("name", "Ann Lee").withParam("userName", name)
                .withParam("website", "ann.example").withAuth()).value();
        assertEquals("Ann Lee", edited.getName());
        UserWithStats profile = get(Urls.getUserProfileStats(ann.getId()), new Parser<>(UserWithStats.class)).value();
        assertEquals("Coffee first", profile.getUser().getBio());
        assertEquals("ann.example", profile.getUser().getWebsite());

        login("EAABusersBob001");
        // Another user checking Ann's name in upper case is refused with code 6, so the check does
        // not depend on letter case.
        assertEquals(6, errorCode(checkUserName(name.toUpperCase())));

        get(Urls.logout(), new NoOpParser()).value();
        // After logout, reading a user is refused with code 1.
        Reply<User> loggedOut = get(Urls.getUserById(ann.getId()), new Parser<>(User.class));
        assertEquals(1, errorCode(loggedOut));
    }

    @Test
    public void phoneNumberIsValidatedWithTheCodeSentToIt() {
        login("EAABusersCid001");
        User registered = call((Reply<User> r) -> new ApiRequest<>(POST, Urls.registerPhoneNumber(), r,
                new Parser<>(User.class)).withParam("phone", "+1" + "415 555 0134").withParam("phoneCtryCode", "US")
                .withAuth()).value();
        // The number, sent with a space-separated local part, comes back stored as +14155550134
        // and not yet validated.
        assertEquals("+14155550134", registered.getPhone());
        assertFalse(registered.getValidation().isPhoneValidated());
        List<String> outbox = server().getOutbox();
        // Takes the latest outbox message to that number and captures the first run of six digits
        // after the colon.
        Matcher sent = Pattern.compile("\\+14155550134: .*?(\\d{6})").matcher(outbox.get(outbox.size() - 1));
        assertTrue(sent.find());
        String code = sent.group(1);

        // Changes only the last digit, adding one modulo 10. A code ending in 6 becomes one ending
        // in 7, and 9 wraps to 0, so the wrong code always differs from the real one.
        String wrong = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
        Reply<User> refused = call(r -> new ApiRequest<>(POST, Urls.validatePhoneNumber(), r,
                new Parser<>(User.class)).withParam("code", wrong).withAuth());
        assertEquals(2, errorCode(refused));
        call(r -> new ApiRequest<>(POST, Urls.resendPhoneValidationCode(), r, new NoOpParser()).withAuth()).value();
        // The resent message ends with the same code, so the original code stays valid after a
        // resend.
        assertTrue(server().getOutbox().get(server().getOutbox().size() - 1).endsWith(code));

        User validated = call((Reply<User> r) -> new ApiRequest<>(POST, Urls.validatePhoneNumber(), r,
                new Parser<>(User.class)).withParam("code", code).withAuth()).value();
        assertTrue(validated.getValidation().isPhoneValidated());
    }

    @Test
    public void usersAndPlacesAreFollowed() {
        User eve = login("EAABusersEve001");
        User dan = login("EAABusersDan001");
        get(Urls.getUserFollow(eve.getId(), true), new NoOpParser()).value();
        // Dan, the last to log in, follows Eve, and each one's list then shows the other first.
        List<User> followers = get(Urls.getUserFollowers(eve.getId()), new UsersParser()).value();
        assertEquals(dan.getId(), followers.get(0).getId());
        List<User> following = get(Urls.getUserFollowing(dan.getId()), new UsersParser()).value();
        assertEquals(eve.getId(), following.get(0).getId());
        UserWithStats stats = get(Urls.getUserProfileStats(eve.getId()), new Parser<>(UserWithStats.class)).value();
        // Stats read by Dan show that he follows Eve and that she has one follower.
        assertTrue(stats.getStats().isFollowing());
        assertEquals(1, stats.getStats().getFollowers());

        FollowedLocation followed = get(Urls.followLocation("sf-coit-tower"),
                new Parser<>(FollowedLocation.class)).value();
        // Following a place returns the record with its place id, and Dan's followed places then
        // list it by the name Coit Tower.
        assertEquals("sf-coit-tower", followed.getGooglePlaceId());
        List<Venue> places = get(Urls.getFollowingLocations(dan.getId()), new VenueParser()).value();
        assertEquals("Coit Tower", places.get(0).getName());
        List<User> placeFollowers = get(Urls.getLocationFollowers(places.get(0)), new UsersParser()).value();
        assertEquals(dan.getId(), placeFollowers.get(0).getId());
        // unfollowLocation returns a count, which is 0 once Dan, the only follower, has left.
        int left = get(Urls.unfollowLocation("sf-coit-tower"), new Parser<>(Integer.class)).value();
        assertEquals(0, left);

        Reply<FollowedLocation> unknown = get(Urls.followLocation("no-such-place"),
                new Parser<>(FollowedLocation.class));
        // An unknown place id cannot be followed and is refused with code 4.
        assertEquals(4, errorCode(unknown));
    }
}
