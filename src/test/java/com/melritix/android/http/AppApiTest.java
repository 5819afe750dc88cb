/*
 * Base for tests that run the app's own request code against the stub server. Every answer comes
 * back through the main looper. call and get build a request around a Reply and send it. await
 * pumps the looper until a condition holds or 30 seconds pass. blocking runs a call that waits on
 * the network on a new thread while the test thread keeps pumping. Managers and APIs are taken
 * from the object graph by injecting a fresh screen object and reading its field by reflection.
 * The scenario helpers chain these together: placeDetails feeds postJob, draftPost feeds publish,
 * and addCard gives the card id for addFunds.
 */
package com.melritix.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.android.volley.Request;
import com.google.common.io.ByteStreams;
import com.melritix.android.ServerTest;
import com.melritix.android.async.loader.CreateJobLoader;
import com.melritix.android.dialog.CreateRequestDialog;
import com.melritix.android.http.parser.ApiParser;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.JobBuilderManager;
import com.melritix.android.model.PostBuilderManager;
import com.melritix.android.model.PostsUploadManager;
import com.melritix.android.model.domain.CreatedJob;
import com.melritix.android.model.domain.DraftPostResponse;
import com.melritix.android.model.domain.FeedPost;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.model.domain.User;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.fragments.FeedSubmitPostFragment;
import com.melritix.android.util.ErrorUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** Helpers for the tests that drive the app's own requests, managers and loaders against the server. */
abstract class AppApiTest extends ServerTest {

    /**
     * Lets a helper build the request only after the Reply it reports to exists.
     */
    interface Build<T> {
        Request<T> request(Reply<T> listener);
    }

    /** Builds the request around a listener, as the app's screens do, and waits for the answer. */
    <T> Reply<T> call(Build<T> build) {
        Reply<T> reply = new Reply<>();
        return send(build.request(reply), reply);
    }

    /** The GET most screens send: the app's URL and parser, with the auth_key. */
    <T> Reply<T> get(String url, ApiParser<T> parser) {
        return call(r -> new ApiRequest<>(Request.Method.GET, url, r, parser).withAuth());
    }

    /** The error code the app reads from a refused request. */
    static int errorCode(Reply<?> reply) {
        assertNotNull("the request did not fail", reply.error());
        return ErrorUtils.getErrorCode(reply.error());
    }

    /**
     * Reads a field declared on the object's own class; an inherited field is not found and raises
     * NoSuchFieldException.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** What the app's object graph injects into a field of one of the classes it serves. */
    @SuppressWarnings("unchecked")
    <T> T injected(Object host, String name) throws Exception {
        // inject fills the host's fields from the object graph, so the returned value is the
        // instance the app would use; the cast to T is unchecked.
        app.inject(host);
        return (T) field(host, name);
    }

    /** Runs the main looper (where Volley delivers) until the condition holds. */
    static void await(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            // The condition is tested before each pass, so one that already holds returns without
            // pumping.
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** Runs a blocking app call on another thread while the main looper keeps delivering. */
    static <T> T blocking(Callable<T> call) throws Exception {
        // On the test thread the call would never return, because the delivery it waits for needs
        // this thread to pump the looper.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        await("blocking call", task::isDone);
        // get rethrows a failure of the call as ExecutionException.
        return task.get();
    }

    /** A picture in the app's cache, as the camera or gallery would hand it over. */
    Uri photo(String name, int width, int height) throws Exception {
        // A blank ARGB bitmap of the given size, saved as JPEG at quality 95 in the cache dir and
        // returned as a file Uri.
        File file = new File(app.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.fromFile(file);
    }

    /** Fetches a URL as the app's image loader would (no auth header). */
    static byte[] fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the test, with the URL as the message.
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return ByteStreams.toByteArray(in);
        }
    }

    static <T> Reply<T> answer(final Reply<T> reply) throws Exception {
        // error is tested first because value() throws once an error is set; an answer whose value
        // is null keeps the wait going until the timeout.
        await("answer", () -> reply.error() != null || reply.value() != null);
        return reply;
    }

    /** Google place details through the PlacesAPI the app injects into its request dialog. */
    GeoDetails placeDetails(String placeId) throws Exception {
        PlacesAPI places = injected(new CreateRequestDialog(), "placesAPI");
        places.connect();
        Reply<GeoDetails> reply = new Reply<>();
        places.getPlaceDetailsAsync(placeId, reply);
        return answer(reply).value();
    }

    /** Creates (or renews) a request as CreateJobFragment does, through CreateJobLoader. */
    CreateJobLoader.CreateJobResult postJob(String placeId, VisorJob renew, String question, int reward)
            throws Exception {
        JobBuilderManager builder = injected(new CreateRequestDialog(), "jobBuilderManager");
        // A renewal starts from the existing job; a new request starts from the place looked up by
        // id.
        if (renew != null) builder.setJob(renew);
        else builder.setPlace(placeDetails(placeId));
        builder.setCategory(1);
        builder.setSubcategory(2);
        builder.setQuestion(question);
        builder.setReward(reward);
        // A renewal builds the loader with the job's id, and a new request builds it without one.
        CreateJobLoader loader = renew == null ? new CreateJobLoader(app, 1, true)
                : new CreateJobLoader(app, renew.getId(), 2, true);
        // loadData waits on the network, so it runs through blocking.
        CreateJobLoader.CreateJobResult result = blocking(loader::loadData);
        // Cleared afterwards, so the builder keeps nothing from this job.
        builder.clear();
        return result;
    }

    CreatedJob createJob(String placeId, String question, int reward) throws Exception {
        CreateJobLoader.CreateJobResult result = postJob(placeId, null, question, reward);
        assertTrue("job not created: " + result.exception, result.success);
        return result.job;
    }

    VisorJob job(VisorJob job) {
        return get(Urls.getJob(job, true), new Parser<>(VisorJob.class)).value();
    }

    /** A draft post at a place with one photo, built as FeedSubmitPostFragment builds it. */
    DraftPostResponse draftPost(String placeId, String message, Uri photo) throws Exception {
        PostBuilderManager builder = injected(new FeedSubmitPostFragment(), "postBuilderManager");
        // Cleared first, so nothing from an earlier post joins this one.
        builder.clear();
        builder.chooseSuggestedPlace(placeDetails(placeId));
        builder.addImage(photo);
        builder.addComment(message);
        builder.setPublic(true);
        // The builder's JSON is sent as the body of an authenticated POST to createPost.
        return call((Reply<DraftPostResponse> r) -> new ApiRequest<>(Request.Method.POST, Urls.createPost(), r,
                new Parser<>(DraftPostResponse.class)).withJsonBody(builder.getAsJsonObject().toString())
                .withAuth()).value();
    }

    /** Uploads the photo and confirms the post through the app's PostsUploadManager. */
    FeedPost publish(DraftPostResponse draft, Uri photo) throws Exception {
        PostsUploadManager uploads = injected(new FeedSubmitPostFragment(), "uploadManager");
        uploads.schedulePostForUpload(draft, Collections.singletonList(photo), new ArrayList<String>());
        // Stops once the post is no longer pending or the manager reports it as failed; the next
        // line tells the two apart.
        await("post upload", () -> !draft.getPost().isPending() || uploads.getStatus(draft.getPost()).isFailed());
        assertTrue("upload failed", !draft.getPost().isPending());
        return draft.getPost();
    }

    FeedPost post(String placeId, String message) throws Exception {
        Uri photo = photo("post", 64, 48);
        return publish(draftPost(placeId, message, photo), photo);
    }

    /** AddCardDialog's request; its reply class is private to the dialog, so it is named here. */
    Reply<Object> addCard(String stripeToken) throws Exception {
        @SuppressWarnings("unchecked")
        Class<Object> type = (Class<Object>) Class.forName("com.melritix.android.dialog.AddCardDialog$AddCardResponse");
        return call((Reply<Object> r) -> new ApiRequest<>(Request.Method.POST, Urls.addCard(), r, new Parser<>(type))
                .withAuth().withParam("stripeToken", stripeToken));
    }

    static String cardId(Reply<Object> added) throws Exception {
        // Reads the private newCard field of the parsed reply; value() fails the test first if the
        // card was refused.
        return (String) field(added.value(), "newCard");
    }

    void addFunds(int amount, String cardId) {
        // NoOpParser because only success matters; value() still fails the test on an error.
        call(r -> new ApiRequest<>(Request.Method.POST, Urls.addFunds(), r, new NoOpParser()).withAuth()
                .withParam("amount", amount).withParam("cardId", cardId)).value();
    }

    int balance(User user) {
        // The balance comes from a fresh fetch of the user from the server, not from the stored
        // copy.
        return get(Urls.getUserById(user.getId()), new Parser<>(User.class)).value().getAcc().getBalance();
    }
}
