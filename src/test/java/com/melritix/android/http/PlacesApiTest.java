/*
 * Covers place lookups and people search. The first test drives the PlacesAPI injected into
 * SearchNearbyPlacesFragment through nearby search, text search, place details, reverse geocoding
 * and an unknown id, each answered through the Reply passed to the async call. The other tests
 * build a map query by hand, search users by name prefix and by position, and upload a profile
 * picture, then check the bytes served back.
 */
package com.melritix.android.http;

import static com.android.volley.Request.Method.POST;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melritix.android.http.parser.MapCategoriesParser;
import com.melritix.android.http.parser.NearbyUserParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.parser.SearchUsersParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.UserProfilePictureUploader;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.model.domain.MapCategory;
import com.melritix.android.model.domain.MapVenue;
import com.melritix.android.model.domain.NearbyUser;
import com.melritix.android.model.domain.Place;
import com.melritix.android.model.domain.User;
import com.melritix.android.model.domain.location.GeoDecodedLocation;
import com.melritix.android.ui.fragments.EditProfileFragment;
import com.melritix.android.ui.fragments.SearchNearbyPlacesFragment;
import com.melritix.android.ui.fragments.VisorMapFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PlacesApiTest extends AppApiTest {

    /**
     * Collects display names in list order, so callers can test membership by name.
     */
    private static List<String> names(List<? extends Place> places) {
        List<String> names = new ArrayList<>();
        for (Place p : places) names.add(p.getDisplayName());
        return names;
    }

    @Test
    public void googleCallsOfTheAppAreAnsweredFromTheKnownPlaces() throws Exception {
        PlacesAPI places = injected(new SearchNearbyPlacesFragment(), "placesAPI");
        // connect() is called before any search is made.
        places.connect();
        LatLng ferry = new LatLng(37.7950, -122.3940);
        Reply<Pair<List<Place>, String>> nearby = new Reply<>();
        places.nearbySearchAsync(ferry, null, nearby, PlacesAPI.RANGE_NEARBY);
        // Around the Ferry Building only nearby places come back: the Ferry Building is in and
        // Mission Dolores Park is not.
        List<String> near = names(answer(nearby).value().first);
        assertTrue(near.contains("Ferry Building"));
        assertFalse(near.contains("Mission Dolores Park"));

        Reply<Pair<List<Place>, String>> typed = new Reply<>();
        places.textSearchAsync(ferry, "blue bottle", null, null, typed, PlacesAPI.RANGE_10KM);
        // The first text result's id is then used to fetch details, whose locality component is
        // San Francisco.
        Place suggestion = answer(typed).value().first.get(0);
        assertTrue(suggestion.getDisplayName().startsWith("Blue Bottle Coffee"));

        GeoDetails details = placeDetails(suggestion.getId());
        assertEquals("Blue Bottle Coffee", details.getName());
        assertEquals("San Francisco", details.getComponents().get("locality"));

        Reply<GeoDecodedLocation> city = new Reply<>();
        // A point in San Francisco reverse-geocodes to a result typed locality, with an address
        // starting with the city name.
        places.getGeoDecodedLocationAsync(new LatLng(37.7825, -122.4070), city);
        assertTrue(answer(city).value().types.contains("locality"));
        assertTrue(city.value().getFormattedAddress().startsWith("San Francisco"));

        Reply<GeoDetails> unknown = new Reply<>();
        // An unknown place id is expected to come back as an error on the Reply.
        places.getPlaceDetailsAsync("no-such-place", unknown);
        assertNotNull(answer(unknown).error());
    }

    @Test
    public void mapCategoriesMapItemsAndPeopleAreFound() throws Exception {
        User ann = login("EAABmapAnn00001");
        // Ann gets a user name so the prefix search below can find her, and a position that the
        // nearby search measures from.
        call((Reply<User> r) -> new ApiRequest<>(POST, Urls.registerUserName(), r, new Parser<>(User.class))
                .withParam("userName", "annmaps").withAuth()).value();
        // The coordinates are sent as strings built from the doubles.
        call(r -> new ApiRequest<>(POST, Urls.updateUser(), r).withParam("longitude", "" + -122.4075)
                .withParam("latitude", "" + 37.7880).withAuth()).value();
        login("EAABmapBob00001");

        List<MapCategory> categories = get(Urls.mapCategories(), new MapCategoriesParser()).value();
        MapCategory cafes = null;
        // Keeps the category named Cafe. If none is returned, cafes stays null and its next use
        // fails.
        for (MapCategory c : categories) if (c.getName().equals("Cafe")) cafes = c;
        JsonObject query = new JsonObject();
        query.addProperty("bottomLeftLat", 37.70);
        query.addProperty("bottomLeftLng", -122.52);
        query.addProperty("upperRightLat", 37.83);
        query.addProperty("upperRightLng", -122.35);
        // The category's Google categories go in as a JSON array beside the bounds, which limits
        // the map to cafes.
        query.add("categories", new Gson().toJsonTree(cafes.getGoogleCategories()));
        List<String> cafeNames = new ArrayList<>();
        for (MapVenue v : map(query).locations) cafeNames.add(v.getName());
        assertTrue(cafeNames.contains("Blue Bottle Coffee"));
        assertFalse(cafeNames.contains("Ferry Building"));
        // Dropping categories and adding text turns the same bounded query into a name search.
        query.remove("categories");
        query.addProperty("text", "ferry");
        assertEquals("Ferry Building", map(query).locations.get(0).getName());

        List<User> found = call((Reply<List<User>> r) -> new ApiRequest<>(POST, Urls.searchUsers(0), r,
                new SearchUsersParser()).withParam("text", "annm").withAuth()).value();
        assertEquals(ann.getId(), found.get(0).getId());
        List<NearbyUser> around = call((Reply<ArrayList<NearbyUser>> r) -> new ApiRequest<>(POST,
                Urls.nearbyUsers(), r, new NearbyUserParser()).withAuth().withParam("longitude", -122.4000)
                .withParam("latitude", 37.7880).withParam("distance", 20000)).value();
        assertEquals(ann.getId(), around.get(0).getNearbyUser().getId());
        // Ann sits 0.0075 degrees of longitude west of the search point at the same latitude. That
        // is about 0.0075 × 111,320 × cos 37.788° ≈ 660 m, inside the asserted 500 to 800.
        assertTrue(around.get(0).getDistance() > 500 && around.get(0).getDistance() < 800);
    }

    /**
     * Sends the query as a JSON body rather than form fields and parses the venues into
     * VisorMapFragment.ApiData.
     */
    private VisorMapFragment.ApiData map(JsonObject query) {
        return call((Reply<VisorMapFragment.ApiData> r) -> new ApiRequest<>(POST, Urls.visorMap(), r,
                new Parser<>(VisorMapFragment.ApiData.class)).withJsonBody(query.toString()).withAuth()).value();
    }

    @Test
    public void uploadedProfilePictureIsServedBack() throws Exception {
        User me = login("EAABpicAnn00001");
        // The uploader comes from EditProfileFragment. The listener records 1 on success and 2 on
        // error, so the wait can end on either.
        UserProfilePictureUploader uploader = injected(new EditProfileFragment(), "profilePictureUploader");
        final int[] outcome = new int[1];
        uploader.uploadPicture(photo("face", 120, 90), new UserProfilePictureUploader.Listener() {
            @Override
            public void onPictureUploadSuccess() {
                outcome[0] = 1;
            }

            @Override
            public void onPictureUploadError() {
                outcome[0] = 2;
            }
        });
        // Waits until either callback has run, then requires it to be the success one.
        await("picture upload", () -> outcome[0] != 0);
        assertEquals(1, outcome[0]);
        // The new picture URL is read from the user UserManager now holds. The image must decode
        // at the uploaded width of 120 and match the bytes served by getUserPicture for the same
        // user.
        String url = app.getObjectGraph().get(UserManager.class).getUser().getProfilePicURL();
        byte[] jpeg = fetch(url);
        assertEquals(120, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        assertArrayEquals(jpeg, fetch(Urls.getUserPicture(me.getId())));
    }
}
