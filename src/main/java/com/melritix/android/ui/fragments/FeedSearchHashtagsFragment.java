/*
 * Shows hashtag search results as a paged list of feed items, each page fetched with an
 * authenticated GET request. makeQuerySearch starts a fresh search for queries of two or more
 * characters, and that search's listener replaces feedItems. onLoadMore appends further pages,
 * using the last item's id as a cursor, and loadMoreRequest lets only one page load run at a time.
 * feedItems is given to the adapter, so every change is followed by updateView, which refreshes
 * the adapter and swaps the list for the empty-state layout when there is nothing to show. Likes
 * are applied to the post at once and rolled back if the request fails, while flag and location
 * reports only show a message.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.activity.FullSizePhotoActivity;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.FeedItemsParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.FeedItem;
import com.melritix.android.model.domain.FeedPost;
import com.melritix.android.model.domain.FeedPostLike;
import com.melritix.android.model.domain.GeneralUser;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.adapter.FeedListRecyclerAdapter;
import com.melritix.android.ui.adapter.SearchByHashtagsRecyclerAdapter;
import com.melritix.android.ui.widgets.NoContentLayout;
import com.melritix.android.util.ActivityNavUtils;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.HeaderItemDecoration;
import com.melritix.android.util.StickyRecyclerHeadersTouchListener;

import java.util.LinkedList;
import java.util.List;

public class FeedSearchHashtagsFragment extends BaseSearchFragment
        implements NetworkComponent, FeedListRecyclerAdapter.OnFeedInteractionListener {

    public static final String TAG = FeedSearchHashtagsFragment.class.getSimpleName();
    /**
     * Items asked for per page; a first page with at least this many items turns on loading more.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Passed to the adapter in onViewCreated; each change here is followed by updateView so the
     * list and empty state refresh.
     */
    LinkedList<FeedItem> feedItems = new LinkedList<>();
    @InjectView(R.id.hashtag_feed_list)
    RecyclerView searchList;
    @InjectView(R.id.hashtag_no_content)
    NoContentLayout noContentLayout;

    private SearchByHashtagsRecyclerAdapter searchByHashtagsRecyclerAdapter;
    /**
     * Pending page load, or null. While it is set, further onLoadMore calls are ignored until a
     * listener clears it or a new search cancels it.
     */
    private Request<?> loadMoreRequest;
    /**
     * Current tag; empty means no active search, which makes the first-page listener discard
     * results that arrive after a reset.
     */
    private String queryString = "";

    public FeedSearchHashtagsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_hashtag_feed_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment is the interaction listener, so the adapter's feed interactions come back
        // to the on...Clicked methods below.
        searchByHashtagsRecyclerAdapter =
                new SearchByHashtagsRecyclerAdapter(getActivity(), feedItems, this, 0);
        searchList.setAdapter(searchByHashtagsRecyclerAdapter);
        setStickyHeadersDecorationAndListener();
    }

    /**
     * Notifies the adapter, then shows the no-content layout instead of the list when feedItems is
     * empty, for example after a one-character query clears it.
     */
    private void updateView() {
        searchByHashtagsRecyclerAdapter.notifyDataSetChanged();
        if (feedItems.isEmpty()) {
            noContentLayout.setVisibility(View.VISIBLE);
            searchList.setVisibility(View.GONE);
        } else {
            noContentLayout.setVisibility(View.GONE);
            searchList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forgets the pending page load without cancelling it, so onLoadMore can start a new one
        // after the fragment restarts.
        loadMoreRequest = null;
    }

    /**
     * Cancels any page load first so an older search's page cannot be appended to this one's
     * results, stores the query, and requests the first page unless the text is empty.
     */
    public void makeSearchPostRequest(String text) {
        cancelLoadMore();
        queryString = text;
        if (!TextUtils.isEmpty(queryString))
            getRequestQueue()
                    .add(
                            new ApiRequest<List<FeedItem>>(Request.Method.GET,
                                    Urls.getFeedByTagFeedItems(queryString, PAGE_SIZE),
                                    new SearchFeedItemsQueryListener(), new FeedItemsParser())
                                    .withAuth());
    }

    /**
     * Cancels the tracked page request and clears the field so onLoadMore can run again.
     */
    private void cancelLoadMore() {
        if (loadMoreRequest != null) {
            loadMoreRequest.cancel();
            loadMoreRequest = null;
        }
    }

    @Override
    public void onLoadMore() {
        // Only one page load at a time; repeated bottom-of-list calls are ignored until the
        // current one completes or fails.
        if (loadMoreRequest == null) {
            // With no items the first page is requested again; otherwise the last item's id is
            // passed as the cursor, for example id 42 with a page size of 10.
            String url = feedItems.isEmpty() ? Urls.getFeedByTagFeedItems(queryString, PAGE_SIZE)
                    : Urls.getFeedByTagOlderFeedItems(queryString, feedItems.getLast().getId(),
                    PAGE_SIZE);

            Log.d(TAG, "Reached bottom of list, start loading more feedItems...");
            // Volley's add returns the same request, which is kept so it can gate later calls and
            // be cancelled.
            loadMoreRequest =
                    getRequestQueue()
                            .add(
                                    new ApiRequest<List<FeedItem>>(Request.Method.GET, url,
                                            new SearchFeedItemsLoadedListener(),
                                            new FeedItemsParser()).withAuth());
        }
    }

    @Override
    public void onJobClicked(VisorJob job) {
        //Not applicable
    }

    @Override
    public void onReportPostClicked(FeedPost feedPost) {
        // Both report actions use FlagJobListener, which only shows a toast or an error; the list
        // itself is not changed.
        getRequestQueue()
                .add(
                        new ApiRequest<FeedPost>(Request.Method.GET,
                                Urls.flagPostInappropriate(feedPost.getId()),
                                new FlagJobListener(),
                                new Parser<>(FeedPost.class)).withAuth());
    }

    @Override
    public void onIncorrectLocationClicked(FeedPost feedPost) {
        getRequestQueue()
                .add(
                        new ApiRequest<FeedPost>(Request.Method.GET,
                                Urls.reportPostLocationIncorrect(feedPost.getId()),
                                new FlagJobListener(),
                                new Parser<>(FeedPost.class)).withAuth());
    }

    @Override
    public void onLikePostClicked(FeedPost feedPost) {
        // Posts already marked liked are skipped, so repeated taps neither resend the like nor
        // count it twice.
        if (!feedPost.getVirtuals().isLiked()) {
            // Applied before the request is sent so the like shows at once; LikePostListener
            // undoes it if the request fails.
            markPostLiked(feedPost);
            searchByHashtagsRecyclerAdapter.notifyDataSetChanged();
            getRequestQueue()
                    .add(
                            new ApiRequest<FeedPostLike>(Request.Method.GET,
                                    Urls.likeFeedPost(feedPost.getId()),
                                    new LikePostListener(feedPost), new Parser<>
                                    (FeedPostLike.class))
                                    .withAuth());
        }
    }

    /**
     * For example, a likesCount of 4 becomes 5 with liked set to true; unmarkPostLiked reverses
     * exactly this step.
     */
    private void markPostLiked(FeedPost feedPost) {
        feedPost.getVirtuals().setLiked(true);
        feedPost.getVirtuals().setLikesCount(feedPost.getVirtuals().getLikesCount() + 1);
    }

    private void unmarkPostLiked(FeedPost feedPost) {
        feedPost.getVirtuals().setLiked(false);
        feedPost.getVirtuals().setLikesCount(feedPost.getVirtuals().getLikesCount() - 1);
    }

    @Override
    public void onViewCommentsClicked(FeedPost feedPost) {
        ActivityNavUtils.viewComments(getActivity(), feedPost.getId());
    }

    @Override
    public void onViewLikesClicked(FeedPost feedPost) {
        ActivityNavUtils.viewLikes(getActivity(), feedPost.getId());
    }

    @Override
    public void onUserClicked(GeneralUser generalUser) {
        ActivityNavUtils.viewUser(getActivity(), generalUser);
    }

    @Override
    public void onPostPhotoClicked(FeedPost feedPost, ImageView view) {
        // Only the first photo is opened; get(0) throws IndexOutOfBoundsException if the post has
        // no photos.
        FeedPost.Photo firstPhoto = feedPost.getPhotos().get(0);
        startActivity(FullSizePhotoActivity.viewPhoto(getActivity(),
                Urls.imageUrl(firstPhoto.getPhotoPath())));
    }

    private void setStickyHeadersDecorationAndListener() {

        // Header size comes from the feed photo dimension, and the same decoration instance is
        // handed to the touch listener below.
        HeaderItemDecoration headerItemDecoration =
                new HeaderItemDecoration(getResources(),
                        getResources().getDimensionPixelOffset(R.dimen.feed_post_photo_size));
        searchList.addItemDecoration(headerItemDecoration);

        StickyRecyclerHeadersTouchListener touchListener =
                new StickyRecyclerHeadersTouchListener(getActivity(), headerItemDecoration);
        touchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int position) {
                // A header tap opens a location preview only when the item is a feed post; other
                // item kinds are ignored.
                FeedItem item = searchByHashtagsRecyclerAdapter.getItem(position);
                if (item.isFeedPost()) {
                    ActivityNavUtils.viewLocationPreview(getActivity(),
                            item.getPost().getLocation().getGooglePlaceId());
                }
            }
        });
        searchList.addOnItemTouchListener(touchListener);
    }

    @Override
    public void makeQuerySearch(String queryString) {
        // Queries shorter than two characters reset the search: paging is cancelled, the query
        // cleared and the list emptied, which shows the no-content view. For example, "a" clears
        // the list and "ab" searches.
        if (queryString.length() >= 2) {
            makeSearchPostRequest(queryString);
        } else {
            cancelLoadMore();
            this.queryString = "";
            feedItems.clear();
            updateView();
        }
    }

    /**
     * Handles first-page results by replacing feedItems rather than appending to it. Errors are
     * only logged, so the previous results stay on screen.
     */
    private class SearchFeedItemsQueryListener implements RequestListener<List<FeedItem>> {

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.w(TAG, error);
        }

        @Override
        public void onResponse(List<FeedItem> response) {
            Log.d(TAG, String.format("Received %s feed items...", response.size()));

            feedItems.clear();
            // A full page means more may exist; for example, 10 items enable loading more and 7
            // items disable it.
            if (!response.isEmpty() && response.size() >= PAGE_SIZE) {
                searchByHashtagsRecyclerAdapter.setHasMoreData(true);
            } else {
                searchByHashtagsRecyclerAdapter.setHasMoreData(false);
            }

            // If the query was cleared while this request was in flight, the response is dropped
            // and the list stays empty.
            if (!queryString.isEmpty())
                feedItems.addAll(response);

            updateView();
        }
    }

    /**
     * Handles appended pages. Both outcomes clear loadMoreRequest so the next bottom-of-list event
     * can load again.
     */
    private class SearchFeedItemsLoadedListener implements RequestListener<List<FeedItem>> {


        @Override
        public void onErrorResponse(VolleyError error) {
            Log.w(TAG, error);
            loadMoreRequest = null;
        }

        @Override
        public void onResponse(List<FeedItem> response) {
            Log.d(TAG, String.format("Received %s feed items...", response.size()));

            loadMoreRequest = null;
            // Only an empty page ends paging here; a short non-empty page is appended and leaves
            // loading more enabled.
            if (response.isEmpty()) {
                Log.d(TAG, "Received empty feed items list. No more data to be loaded.");
                searchByHashtagsRecyclerAdapter.setHasMoreData(false);
            } else {
                feedItems.addAll(response);
            }

            updateView();
        }
    }

    /**
     * Keeps the post whose like was applied ahead of the request, so a failure can undo it.
     */
    private class LikePostListener implements RequestListener<FeedPostLike> {

        private FeedPost post;

        public LikePostListener(FeedPost post) {
            this.post = post;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.showErrorMsg(getActivity(), error);
            // Reverts the +1 made by markPostLiked, then refreshes the list.
            unmarkPostLiked(post);
            updateView();
        }

        @Override
        public void onResponse(FeedPostLike response) {
            //Not needed
        }
    }

    /**
     * Shared by the inappropriate-post and incorrect-location reports.
     */
    private class FlagJobListener implements RequestListener<FeedPost> {

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(FeedPost response) {
            Toast.makeText(getActivity(), getResources().getString(R.string.flag_post_message),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
