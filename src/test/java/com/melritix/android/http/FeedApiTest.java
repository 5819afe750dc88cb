/*
 * Drives the feed endpoints against the test server, switching the acting user with login()
 * between steps so each request is checked from the right account. Small helpers wrap single GETs
 * that the tests reuse for feed lookups, post reads, follows and alert counts. The tests follow a
 * post from pending draft to published and into four feeds, check the likes and comments and the
 * counts they leave on the post, and check the activity lists and counters that another user's
 * actions produce.
 */
package com.melritix.android.http;

import static com.android.volley.Request.Method.POST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.melritix.android.http.parser.ActivityNewsParser;
import com.melritix.android.http.parser.FeedItemsParser;
import com.melritix.android.http.parser.FeedPostCommentsParser;
import com.melritix.android.http.parser.FeedPostLikesParser;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.parser.NotificationsParser;
import com.melritix.android.http.parser.OtherActivityNewsParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.DraftPostResponse;
import com.melritix.android.model.domain.FeedItem;
import com.melritix.android.model.domain.FeedPost;
import com.melritix.android.model.domain.FeedPostComment;
import com.melritix.android.model.domain.FeedPostLike;
import com.melritix.android.model.domain.NewsNotification;
import com.melritix.android.model.domain.NotificationsCount;
import com.melritix.android.model.domain.OtherNewsNotification;
import com.melritix.android.model.domain.User;
import com.melritix.android.model.domain.VisorJob;

import org.junit.Test;

import java.util.List;

public class FeedApiTest extends AppApiTest {

    /**
     * Reads one page as the parser returns it and is true if any item is a post with the given id.
     * Items that are not posts are skipped before getPost() is called on them.
     */
    private boolean inFeed(String url, String postId) {
        List<FeedItem> items = get(url, new FeedItemsParser()).value();
        for (FeedItem item : items) if (item.isFeedPost() && item.getPost().getId().equals(postId)) return true;
        return false;
    }

    private Reply<FeedPost> getPost(String id) {
        return get(Urls.getFeedPost(id), new Parser<>(FeedPost.class));
    }

    /**
     * Makes the currently logged-in user follow the given one; the NoOpParser means only success
     * or failure matters.
     */
    private void follow(User user) {
        get(Urls.getUserFollow(user.getId(), true), new NoOpParser()).value();
    }

    private NotificationsCount alerts() {
        return get(Urls.alertCounts(), new NotificationsParser()).value();
    }

    @Test
    public void postAtAPlaceReachesTheFeeds() throws Exception {
        User ann = login("EAABfeedAnn0001");
        login("EAABfeedBob0001");
        // Bob follows Ann before she posts, which is what later puts her post in Bob's own feed.
        follow(ann);
        login("EAABfeedAnn0001");
        Uri photo = photo("sunset", 64, 48);
        DraftPostResponse draft = draftPost("sf-coit-tower", "Fog over the bay #sunset", photo);
        assertTrue(draft.getPost().isPending());
        login("EAABfeedBob0001");
        // While the post is still a draft, another user reading it is refused with code 4.
        assertEquals(4, errorCode(getPost(draft.getPost().getId())));

        login("EAABfeedAnn0001");
        // Publishing runs as Ann again, since the draft was created under her login, and the same
        // photo Uri is passed along with the draft.
        FeedPost post = publish(draft, photo);
        byte[] jpeg = fetch(Urls.imageUrl(post.getPhotos().get(0).getPhotoPath()));
        // the post uploader reads through MediaStore, which Robolectric answers with a stand-in bitmap
        assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        assertTrue(inFeed(Urls.getUserFeedItems(ann.getId()), post.getId()));
        // The tag query "sun" is expected to match a post whose text carries #sunset.
        assertTrue(inFeed(Urls.getFeedByTagFeedItems("sun", 20), post.getId()));
        assertTrue(inFeed(Urls.getLocationFeedItems("sf-coit-tower"), post.getId()));
        login("EAABfeedBob0001");
        assertTrue(inFeed(Urls.getFeedItems(), post.getId()));
        // Bob sees the published post with Ann as creator and a location name, Coit Tower,
        // resolved from the place id sf-coit-tower.
        FeedPost seen = getPost(post.getId()).value();
        assertEquals(ann.getId(), seen.getCreator().getId());
        assertEquals("Coit Tower", seen.getLocation().getName());
    }

    @Test
    public void postIsLikedAndCommented() throws Exception {
        login("EAABfeedCid0001");
        FeedPost post = post("sf-union-square", "Crowded today");
        User dee = login("EAABfeedDee0001");
        // Liking is a plain GET that returns the like, and its sender is Dee, the current user.
        FeedPostLike like = get(Urls.likeFeedPost(post.getId()), new Parser<>(FeedPostLike.class)).value();
        assertEquals(dee.getId(), like.getFromUser().getId());
        // The comment goes as a POST form field named comment and is parsed back into the stored
        // comment.
        FeedPostComment comment = call((Reply<FeedPostComment> r) -> new ApiRequest<>(POST,
                Urls.sendPostComment(post.getId()), r, new Parser<>(FeedPostComment.class)).withAuth()
                .withParam("comment", "Looks fun")).value();
        assertEquals("Looks fun", comment.getComment());
        List<FeedPostLike> likes = get(Urls.getPostLikes(post.getId()), new FeedPostLikesParser()).value();
        assertEquals(dee.getId(), likes.get(0).getFromUser().getId());
        List<FeedPostComment> comments = get(Urls.getPostComments(post.getId()), new FeedPostCommentsParser()).value();
        assertEquals(dee.getId(), comments.get(0).getFromUser().getId());

        FeedPost seen = getPost(post.getId()).value();
        // isLiked is computed for the reader, and it is true because Dee, who liked the post, is
        // reading it. Each count is 1, from the single like and the single comment.
        assertTrue(seen.getVirtuals().isLiked());
        assertEquals(1, seen.getVirtuals().getLikesCount());
        assertEquals(1, seen.getVirtuals().getCommentsCount());
        assertTrue(Urls.sharePostUrl(seen).endsWith("/p/" + post.getId()));
        Reply<FeedPostLike> missing = get(Urls.likeFeedPost("000000000000000000000000"),
                new Parser<>(FeedPostLike.class));
        assertEquals(4, errorCode(missing));
    }

    @Test
    public void activityListsAndAlertCountsFollowWhatHappened() throws Exception {
        User eve = login("EAABfeedEve0001");
        FeedPost post = post("sf-oracle-park", "Game day");
        VisorJob job = createJob("sf-oracle-park", "Is the line long?", -1).getJob();
        User flo = login("EAABfeedFlo0001");
        // Flo then follows, likes, comments and claims on Eve's content. These four actions are
        // what Eve's activity count of 4 reflects below.
        follow(eve);
        get(Urls.likeFeedPost(post.getId()), new Parser<>(FeedPostLike.class)).value();
        call((Reply<FeedPostComment> r) -> new ApiRequest<>(POST, Urls.sendPostComment(post.getId()), r,
                new Parser<>(FeedPostComment.class)).withAuth().withParam("comment", "Go team")).value();
        get(Urls.claimJob(job.getId()), new Parser<>(VisorJob.class)).value();

        login("EAABfeedGil0001");
        follow(flo);
        // Gil follows Flo and reads what followed users did. The three entries come back as
        // comment, like, then Flo's follow of Eve, which is the reverse of the order Flo acted in,
        // and the claim is not among them.
        List<OtherNewsNotification> others = get(Urls.getOthersActivityNews(), new OtherActivityNewsParser()).value();
        assertEquals(3, others.size());
        assertEquals("Go team", others.get(0).getComments().get(0).getComment());
        assertEquals(post.getId(), others.get(1).getLikes().get(0).getId());
        assertEquals(eve.getId(), others.get(2).getFollowedUsers().get(0).getId());

        login("EAABfeedEve0001");
        NotificationsCount before = alerts();
        // created is 1 for Eve's one job, and activity is 4 for Flo's four actions.
        assertEquals(1, before.getCreated());
        assertEquals(4, before.getActivity());
        // getActivityNews(true) lists the entries for Eve, and reading it resets the activity
        // count, as the 0 checked after the list shows.
        List<NewsNotification> news = get(Urls.getActivityNews(true), new ActivityNewsParser()).value();
        assertEquals(3, news.get(0).getType());
        assertEquals(job.getId(), news.get(0).getJob().getId());
        assertEquals(102, news.get(1).getType());
        // The entry at index 1 carries the post's photo path as its thumbnail.
        assertEquals(post.getPhotos().get(0).getPhotoPath(), news.get(1).getThumbUrl());
        assertEquals(103, news.get(2).getType());
        assertEquals(101, news.get(3).getType());
        assertEquals(flo.getId(), news.get(3).getFrom().getId());
        assertEquals(0, alerts().getActivity());
        // Reading the job through job() brings the created count from 1 to 0.
        job(job);
        assertEquals(0, alerts().getCreated());
    }
}
