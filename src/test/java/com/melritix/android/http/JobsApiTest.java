/*
 * Exercises the request lifecycle against the test server. This covers funding a balance with a
 * card, posting a paid or unpaid request at a place, finding it on the map, and claiming,
 * cancelling and renewing it. It also covers answering with a photo or text, then accepting,
 * rejecting, disputing and messaging, plus public comments and the config, odds and queue figures.
 * login() switches the acting user between steps. Balances read back in hundredths of the amounts
 * passed to createJob and addFunds, so a reward of 5 shows as 500.
 */
package com.melritix.android.http;

import static com.android.volley.Request.Method.POST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;

import com.melritix.android.async.loader.CreateJobLoader;
import com.melritix.android.async.loader.SubmitJobLoader;
import com.melritix.android.http.parser.JobCommentsParser;
import com.melritix.android.http.parser.JobsWithinBoundsRequestParser;
import com.melritix.android.http.parser.OddsOfFulfillmentParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.JobUploadManager;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.Comment;
import com.melritix.android.model.domain.DraftJobResponse;
import com.melritix.android.model.domain.JobConfig;
import com.melritix.android.model.domain.JobResponse;
import com.melritix.android.model.domain.NearbyRequest;
import com.melritix.android.model.domain.OddsOfFulfillment;
import com.melritix.android.model.domain.QueueStats;
import com.melritix.android.model.domain.SuggestedReward;
import com.melritix.android.model.domain.User;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.fragments.SubmitJobPhotoFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class JobsApiTest extends AppApiTest {

    /** A GET on a job action, as JobDetailsFragment and JobSubmittedDetailsFragment send it. */
    private Reply<VisorJob> act(String url) {
        return get(url, new Parser<>(VisorJob.class));
    }

    /**
     * Posts the text as the message field and parses the updated job; it serves both text answers
     * and private messages.
     */
    private Reply<VisorJob> message(String url, String text) {
        return call(r -> new ApiRequest<>(POST, url, r, new Parser<>(VisorJob.class)).withAuth()
                .withParam("message", text));
    }

    /**
     * The jobVersion sent must match the job as last read, and one below the current version is
     * refused with code 6 below. reasonType is always 1 and reasonMessage always Blurry.
     */
    private Reply<VisorJob> reject(VisorJob job, int version) {
        return call(r -> new ApiRequest<>(POST, Urls.rejectResponse(job.getId()), r, new Parser<>(VisorJob.class))
                .withAuth().withParam("reasonType", 0 + 1).withParam("reasonMessage", "Blurry")
                .withParam("jobVersion", version));
    }

    @Test
    public void requestAtAPlaceIsFoundClaimedCancelledAndRenewed() throws Exception {
        User ann = login("EAABjobsAnn0001");
        // Ann adds funds of 10, a balance of 1000, before the paid request, and the reward of 5
        // leaves her 500.
        addFunds(10, cardId(addCard("tok_Visa_4242_12_31_jobs")));
        VisorJob job = createJob("sf-ferry-building", "Is the market open?", 5).getJob();
        assertEquals(500, (int) job.getTotalReward());
        assertTrue(app.getObjectGraph().get(UserManager.class).isJobMine(job));
        assertEquals(500, balance(ann));

        User bob = login("EAABjobsBob0001");
        Location here = new Location("test");
        here.setLatitude(37.7900);
        here.setLongitude(-122.4000);
        // The bounds box, user position and map center go as form fields, and the parser is given
        // Bob's Location. The distance it reports for the match must fall between 500 and 1500.
        List<NearbyRequest> nearby = call((Reply<ArrayList<NearbyRequest>> r) -> new ApiRequest<>(POST,
                Urls.getJobsWithinBounds(), r, new JobsWithinBoundsRequestParser(here)).withAuth()
                .withParam("bottomLeftLat", 37.70).withParam("bottomLeftLng", -122.52)
                .withParam("upperRightLat", 37.83).withParam("upperRightLng", -122.35)
                .withParam("userPosLat", here.getLatitude()).withParam("userPosLng", here.getLongitude())
                .withParam("mapCenterLat", 37.77).withParam("mapCenterLng", -122.44)).value();
        NearbyRequest found = null;
        // There is no break, so the last matching entry wins. found stays null if the job is not
        // among the results, which the next assert catches.
        for (NearbyRequest n : nearby) if (n.getVisorJob().getId().equals(job.getId())) found = n;
        assertNotNull(found);
        assertTrue(found.getDistance() > 500 && found.getDistance() < 1500);
        VisorJob claimed = act(Urls.claimJob(job.getId())).value();
        assertEquals(bob.getId(), claimed.getClaimer().getUser().getId());

        login("EAABjobsCid0001");
        // A third user claiming a job Bob already holds is refused with code 6.
        assertEquals(6, errorCode(act(Urls.claimJob(job.getId()))));

        login("EAABjobsAnn0001");
        // Cancelling returns status 4 and refunds the 500 reward, bringing Ann back to 1000.
        VisorJob cancelled = act(Urls.cancelJob(job.getId())).value();
        assertEquals(4, cancelled.getStatus());
        assertEquals(1000, balance(ann));
        // postJob with the cancelled job renews it. The new job's parentId points at the old one,
        // and the same reward of 5 takes 500 again.
        CreateJobLoader.CreateJobResult renewed = postJob(null, cancelled, "Is the market open?", 5);
        assertTrue(renewed.success);
        assertEquals(job.getId(), renewed.job.getJob().getParentId());
        assertEquals(500, balance(ann));
    }

    @Test
    public void photoAnswerIsAcceptedAndACorrectionDisputed() throws Exception {
        login("EAABjobsDee0001");
        addFunds(10, cardId(addCard("tok_Visa_4242_12_31_resp")));
        VisorJob paid = createJob("sf-blue-bottle-mint", "How long is the line?", 5).getJob();
        // A reward of -1 posts the request with no reward. This one is answered with text further
        // down, while the paid one gets a photo.
        VisorJob free = createJob("sf-blue-bottle-mint", "Any seats left?", -1).getJob();
        User eli = login("EAABjobsEli0001");
        act(Urls.claimJob(paid.getId())).value();
        act(Urls.claimJob(free.getId())).value();

        Uri photo = photo("answer", 80, 60);
        // The loader creates the draft answer with its text, and the photo is uploaded afterwards
        // through JobUploadManager.
        SubmitJobLoader.SubmitJobResult draft = blocking(new SubmitJobLoader(app, paid, photo, "Ten people")::loadData);
        assertTrue(draft.success);
        DraftJobResponse response = draft.draftJob;
        // The manager comes from SubmitJobPhotoFragment's jobUploadManager field, so the
        // pending-upload checks below ask the same instance that started the upload.
        JobUploadManager uploads = injected(new SubmitJobPhotoFragment(), "jobUploadManager");
        uploads.uploadJobResponse(paid, response, photo);
        // The wait ends on success or on a failed status, so a failed upload stops the wait early
        // and is caught by the assert that follows.
        await("answer upload", () -> !uploads.hasPendingUploads(paid)
                || uploads.getUploadStatus(paid, response.response).isFailed());
        assertFalse(uploads.hasPendingUploads(paid));

        login("EAABjobsDee0001");
        VisorJob answered = job(paid);
        // After the upload the requester sees status 6, with the text and photo in the first
        // response.
        assertEquals(6, answered.getStatus());
        JobResponse answer = answered.getResponses().getArr().get(0);
        assertEquals("Ten people", answer.getMessage());
        // Both the full image and the list image must decode 80 pixels wide, the width of the
        // photo made above.
        for (String url : new String[]{Urls.imageUrl(answer.getPhoto()), Urls.jobResponseListImageUrl(answer)}) {
            byte[] jpeg = fetch(url);
            assertEquals(80, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        }
        // Accepting moves the paid job to status 3, and Eli's balance then shows the 500 reward.
        assertEquals(3, act(Urls.acceptResponse(paid.getId())).value().getStatus());

        login("EAABjobsEli0001");
        assertEquals(500, balance(eli));
        // A text-only answer to the unpaid job also yields status 6.
        assertEquals(6, message(Urls.submitJob(free.getId()), "About five").value().getStatus());
        login("EAABjobsDee0001");
        VisorJob submitted = job(free);
        // The first call is one version behind and is refused with code 6. The second call uses
        // the current version and succeeds.
        assertEquals(6, errorCode(reject(submitted, submitted.getVersion() - 1)));
        VisorJob rejected = reject(submitted, submitted.getVersion()).value();
        // After the rejection the job stays at 6 while the responses' own status becomes 3.
        assertEquals(6, rejected.getStatus());
        assertEquals(3, rejected.getResponses().getStatus());
        // A private message is appended to the responses, so it is read from the end of the list
        // and has type 5.
        List<JobResponse> chat = message(Urls.sendPrivateMessage(free.getId()), "A photo, please?").value()
                .getResponses().getArr();
        assertEquals(5, chat.get(chat.size() - 1).getType());
        assertEquals("A photo, please?", chat.get(chat.size() - 1).getMessage());

        login("EAABjobsEli0001");
        // Eli, who answered, disputes the rejection, and the job moves to 7.
        assertEquals(7, act(Urls.disputeResponse(free.getId())).value().getStatus());
    }

    @Test
    public void openRequestTakesCommentsUntilClaimed() throws Exception {
        login("EAABjobsFay0001");
        VisorJob job = createJob("sf-dolores-park", "Is it sunny?", -1).getJob();
        User gus = login("EAABjobsGus0001");
        // Anyone may comment on an unclaimed request. The comment comes back with its text, and
        // the public list shows Gus as its creator.
        Comment comment = call((Reply<Comment> r) -> new ApiRequest<>(POST, Urls.comment(job.getId()), r,
                new Parser<>(Comment.class)).withParam("message", "Sunny and warm").withAuth()).value();
        assertEquals("Sunny and warm", comment.getMessage());
        List<Comment> comments = get(Urls.getJobPublicComments(job.getId()), new JobCommentsParser()).value();
        assertEquals(1, comments.size());
        assertEquals(gus.getId(), comments.get(0).getCreator().getId());

        // Gus claims the job, and after that a further comment is refused with code 6.
        act(Urls.claimJob(job.getId())).value();
        Reply<Comment> closed = call(r -> new ApiRequest<>(POST, Urls.comment(job.getId()), r,
                new Parser<>(Comment.class)).withParam("message", "Too late").withAuth());
        assertEquals(6, errorCode(closed));
    }

    @Test
    public void configOddsAndQueueStatsAreRead() {
        login("EAABjobsHal0001");
        JobConfig config = get(Urls.getJobConfig(), new Parser<>(JobConfig.class)).value();
        // Each of the three suggested rewards must be above 0 and at most maxReward, and its
        // message must be a number of minutes such as 15 min.
        assertEquals(3, config.getSuggestedRewards().size());
        for (SuggestedReward s : config.getSuggestedRewards()) {
            assertTrue(s.getReward() > 0 && s.getReward() <= config.getMaxReward());
            assertTrue(s.getMessage().matches("\\d+ min"));
        }
        // The city is set before asking for odds, since the odds message must begin with that
        // city. The queue stats then report the city without the state.
        call((Reply<User> r) -> new ApiRequest<>(POST, Urls.updateUser(), r, new Parser<>(User.class))
                .withParam("city", "San Francisco, CA").withAuth()).value();
        OddsOfFulfillment odds = get(Urls.getOddsOfFulfillment(), new OddsOfFulfillmentParser()).value();
        assertTrue(odds.getOdds().matches("\\d+%"));
        assertTrue(odds.getMessage().startsWith("In San Francisco"));
        QueueStats stats = get(Urls.queueStats(), new Parser<>(QueueStats.class)).value();
        assertEquals("San Francisco", stats.city);
    }
}
