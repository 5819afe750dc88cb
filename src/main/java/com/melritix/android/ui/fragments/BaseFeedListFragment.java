/*
 * Shows a paged feed of posts and jobs in a RecyclerView that can be refreshed by swiping down,
 * with subclasses supplying the first-page URL and the URL for items older than a given item.
 * Every load goes through one LinkedList, feedItems, which the adapter reads directly. onStart
 * fetches the first page only when the list is empty, onLoadMore appends older pages, and a swipe
 * refresh replaces the whole list. The two request fields act as pending markers: a new load or
 * refresh is queued only while its field is null, and its listener or onStop clears it. Likes are
 * shown right away and rolled back if the server call fails.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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
import com.melritix.android.model.PostsUploadManager;
import com.melritix.android.model.domain.FeedItem;
import com.melritix.android.model.domain.FeedPost;
import com.melritix.android.model.domain.FeedPostLike;
import com.melritix.android.model.domain.GeneralUser;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.adapter.FeedListRecyclerAdapter;
import com.melritix.android.ui.widgets.PreCachingLayoutManager;
import com.melritix.android.util.ActivityNavUtils;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.HeaderItemDecoration;
import com.melritix.android.util.ScreenUtils;
import com.melritix.android.util.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseFeedListFragment
	extends BaseFragment
	implements NetworkComponent,
	           FeedListRecyclerAdapter.OnFeedInteractionListener {

	@Inject PostsUploadManager uploadManager;

	/**
	 * Uses the runtime subclass name, so log lines show which concrete feed wrote them.
	 */
	private final String TAG = getClass().getSimpleName();
	private final String KEY_ITEMS = "key_items";

	@InjectView(R.id.feed_refresh_layout) SwipeRefreshLayout refreshLayout;
	@InjectView(R.id.feed_list) RecyclerView                 list;

	FeedListRecyclerAdapter   adapter;
	/**
	 * This same instance is handed to the adapter in onViewCreated, so any change to it needs
	 * adapter.notifyDataSetChanged() before it shows on screen.
	 */
	LinkedList<FeedItem>      feedItems = new LinkedList<>();
	PreCachingLayoutManager   layoutManager;

	/**
	 * Non-null while an append request is pending, which stops onLoadMore and onStart from queuing
	 * duplicates.
	 */
	private Request<?> loadMoreRequest;
	private Request<?> refreshRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The restored list replaces the empty default before onViewCreated builds the adapter, so
		// the adapter is given the restored items.
		if (savedInstanceState != null) {
			List<FeedItem> items = savedInstanceState.getParcelableArrayList(KEY_ITEMS);
			feedItems = new LinkedList<>(items);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.feed_list_fragment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		refreshLayout.setOnRefreshListener(new OnRefreshFeedListener());
		refreshLayout.setColorScheme(R.color.theme_accent_1,
		                             R.color.theme_accent_2,
		                             R.color.theme_accent_3,
		                             R.color.theme_accent_4);
		refreshLayout.requestDisallowInterceptTouchEvent(true);

		// The mode is 1 only when this fragment is a LocationPreviewFragment and 0 otherwise, and
		// it is passed straight to the adapter.
		int mode = (this instanceof LocationPreviewFragment) ? 1 : 0;
		layoutManager = new PreCachingLayoutManager(getActivity());
		layoutManager.setExtraLayoutSpace(ScreenUtils.getScreenHeight(getActivity())); // extra 1 screen for scrolling

		list.setLayoutManager(layoutManager);
		adapter = new FeedListRecyclerAdapter(getActivity(), feedItems, this, mode);
		// The hook runs after the layout manager is set but before the adapter is attached, so
		// subclasses can adjust the list first.
		onPreSetAdapter(list);
		list.setAdapter(adapter);
		list.setOnScrollListener(getScrollListener());

		setStickyHeadersDecorationAndListener();
	}

	@Override
	public void onStart() {
		super.onStart();
		// When items were restored from saved state, no network load is started here.
		if (feedItems.isEmpty()) {
			loadMoreRequest = getRequestQueue().add(new ApiRequest<List<FeedItem>>(
				Request.Method.GET,
				getFeedItemsUrl(),
				new FeedItemsLoadedListener(),
				new FeedItemsParser()
			).withAuth());

			// Posting the call puts it on the view's message queue instead of calling it during
			// start.
			refreshLayout.post(new Runnable() {
				@Override public void run() {
					refreshLayout.setRefreshing(true);
				}
			});
		}
		// The pending posts are re-merged on every start, and the duplicate check in
		// addPendingUploadsToAdapter stops the same post from being added twice.
		if (shouldShowPendingUploads()) {
			addPendingUploadsToAdapter();
			adapter.notifyDataSetChanged();
		}
	}

	protected RecyclerView.OnScrollListener getScrollListener() {
		return new PreFetchOnScrollListener();
	}

	public abstract String getFeedItemsUrl();

	public abstract String getOlderFeedItemsUrl(FeedItem item);

	@Override
	public void onStop() {
		super.onStop();
		// Only the markers are cleared, so the next onStart, onLoadMore or refresh can queue a
		// fresh request.
		loadMoreRequest = null;
		refreshRequest = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Copied into an ArrayList because the Bundle method only accepts that type.
		outState.putParcelableArrayList(KEY_ITEMS, new ArrayList<>(feedItems));
	}

	/**
	 * Optional callback that will be called before setting an adapter to list view.
	 *
	 * @param listView
	 */
	public void onPreSetAdapter(RecyclerView listView) {
	}

	public void setRefreshEnable(boolean isEnabled) {
		refreshLayout.setEnabled(isEnabled);
	}

	protected boolean shouldShowPendingUploads() {
		return false;
	}

	/**
	 * Each pending post whose post is not already in a feed-post item is put at the head of the
	 * list. Each insert goes to index 0, so pending [A, B] in front of feed [X] gives [B, A, X].
	 */
	private void addPendingUploadsToAdapter() {
		for (FeedPost pendingPost : uploadManager.getPendingUploads()) {
			boolean pendingUploadIsNotAdded = true;
			for (FeedItem item : feedItems) {
				// Matching uses FeedPost.equals, and items that are not feed posts are skipped.
				if (item.isFeedPost() && item.getPost().equals(pendingPost)) {
					pendingUploadIsNotAdded = false;
				}
			}
			if (pendingUploadIsNotAdded) {
				feedItems.add(0, new FeedItem(pendingPost));
			}
		}
	}

	@Override
	public void onLoadMore() {
		if (loadMoreRequest == null) {
			String url;
			// With no items yet, the first page is requested; otherwise the request asks for items
			// older than the last, oldest, entry.
			if (feedItems.isEmpty()) {
				url = getFeedItemsUrl();
			} else {
				url = getOlderFeedItemsUrl(feedItems.getLast());
			}

			Log.d(TAG, "Reached bottom of list, start loading more items..");
			loadMoreRequest = getRequestQueue().add(new ApiRequest<List<FeedItem>>(
				Request.Method.GET,
				url,
				new FeedItemsLoadedListener(),
				new FeedItemsParser()
			).withAuth());
		}
	}

	@Override
	public void onIncorrectLocationClicked(FeedPost post) {
		getRequestQueue().add(new ApiRequest<FeedPost>(
			Request.Method.GET,
			Urls.reportPostLocationIncorrect(post.getId()),
			new FlagPostListener(),
			new Parser(FeedPost.class)
		).withAuth());
	}

	@Override
	public void onReportPostClicked(FeedPost post) {
		getRequestQueue().add(new ApiRequest<FeedPost>(
			Request.Method.GET,
			Urls.flagPostInappropriate(post.getId()),
			new FlagPostListener(),
			new Parser(FeedPost.class)
		).withAuth());
	}

	@Override
	public void onViewCommentsClicked(FeedPost post) {
		ActivityNavUtils.viewComments(getActivity(), post.getId());
	}

	@Override
	public void onViewLikesClicked(FeedPost post) {
		ActivityNavUtils.viewLikes(getActivity(), post.getId());
	}

	@Override
	public void onLikePostClicked(FeedPost post) {
		// Only posts not yet liked react; a second tap on a liked post does nothing.
		if (!post.getVirtuals().isLiked()) {
			// The local update comes before the request, so the count shows at once. For example,
			// 5 likes becomes 6, and LikePostListener puts it back to 5 on error.
			markPostLiked(post);
			adapter.notifyDataSetChanged();

			getRequestQueue().add(new ApiRequest<FeedPostLike>(
				Request.Method.GET,
				Urls.likeFeedPost(post.getId()),
				new LikePostListener(post),
				new Parser(FeedPostLike.class)
			).withAuth());
		}
	}

	private void markPostLiked(FeedPost post) {
		post.getVirtuals().setLiked(true);
		post.getVirtuals().setLikesCount(post.getVirtuals().getLikesCount() + 1);
	}

	private void unmarkPostLiked(FeedPost post) {
		post.getVirtuals().setLiked(false);
		post.getVirtuals().setLikesCount(post.getVirtuals().getLikesCount() - 1);
	}

	@Override
	public void onJobClicked(VisorJob job) {
		// status 3: go directly to the last response photo, otherwise show job details
		if (job.getStatus() == 3) {
			ActivityNavUtils.viewFullPhoto(getActivity(), job.getUrlForLastPhotoResponse());
		} else {
			ActivityNavUtils.viewJobDetails(getActivity(), job);
		}
	}

	/**
	 * User clicked on post photo. I.e. view it or handle upload (retry etc)
	 *
	 * @param post
	 */
	@Override
	public void onPostPhotoClicked(FeedPost post, ImageView photo) {
		// A pending post has no photo to view: a tap only retries the upload, and only when its
		// status is failed.
		if (post.isPending()) {
			if (uploadManager.getStatus(post).isFailed()) {
				uploadManager.retryPostUpload(post);
			}
		} else {
			// Opens the first photo full size, which assumes a post that is not pending has at
			// least one photo.
			FeedPost.Photo thumb = post.getPhotos().get(0);
			startActivity(FullSizePhotoActivity.viewPhoto(
				getActivity(),
				Urls.imageUrl(thumb.getPhotoPath())
			));
		}
	}

	@Override
	public void onUserClicked(GeneralUser user) {
		ActivityNavUtils.viewUser(getActivity(), user);
	}

	protected void onViewLocationPage(String venueId) {
		// only allow go to location page if not already viewing this location page
		if (!(this instanceof LocationPreviewFragment)) {
			ActivityNavUtils.viewLocationPreview(getActivity(), venueId);
		}
	}

	protected void onViewJobDetails(VisorJob job) {
		// Status 3 opens the location page of the job's venue here, while onJobClicked opens the
		// last response photo for the same status.
		if (job.getStatus() == 3) {
			ActivityNavUtils.viewLocationPreview(getActivity(), job.getVenue().getGooglePlaceId());
		} else {
			ActivityNavUtils.viewJobDetails(getActivity(), job);
		}
	}

	private void setStickyHeadersDecorationAndListener() {
		// The decoration is given the photo size in pixels and is shared with the touch listener,
		// so header taps can be matched to positions.
		HeaderItemDecoration headerItemDecoration = new HeaderItemDecoration(
			getResources(),
			getResources().getDimensionPixelOffset(R.dimen.feed_post_photo_size)
		);
		list.addItemDecoration(headerItemDecoration);
		StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(getActivity(), headerItemDecoration);
		touchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener(){
			@Override
			public void onHeaderClick(int position) {
				// The header tap position is turned back into the feed item. Posts open their
				// location page, jobs open onViewJobDetails, and other item types do nothing.
				FeedItem item = adapter.getItem(position);
				if (item.isFeedPost()) {
					onViewLocationPage(item.getPost().getLocation().getGooglePlaceId());
				} else if (item.isFeedJob()) {
					onViewJobDetails(item.getJob());
				}
			}
		});
		list.addOnItemTouchListener(touchListener);
	}

	/**
	 * Keeps the post it was made for, so a failed like can be undone on that same object.
	 */
	private class LikePostListener implements RequestListener<FeedPostLike> {

		private FeedPost post;

		public LikePostListener(FeedPost post) {
			this.post = post;
		}

		@Override
		public void onResponse(FeedPostLike response) {
			// NO OP
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ErrorUtils.showErrorMsg(getActivity(), error);
			// Undoes the optimistic increment from onLikePostClicked and redraws the list.
			unmarkPostLiked(post);
			adapter.notifyDataSetChanged();
		}
	}

	private class FlagPostListener implements RequestListener<FeedPost> {
		@Override
		public void onResponse(FeedPost response) {
			Toast.makeText(getActivity(),
			               getResources().getString(R.string.flag_post_message),
			               Toast.LENGTH_SHORT)
			     .show();
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ErrorUtils.showErrorMsg(getActivity(), error);
		}
	}

	private class OnRefreshFeedListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			Log.d(TAG, "onRefresh");
			// A second pull while a refresh is pending is ignored.
			if (refreshRequest == null) {
				Log.d(TAG, "Start loading newer items...");
				refreshRequest = getRequestQueue().add(new ApiRequest<List<FeedItem>>(
					Request.Method.GET,
					getFeedItemsUrl(),
					new FeedItemsRefreshedListener(),
					new FeedItemsParser()
				).withAuth());
			}
		}
	}

	private class FeedItemsLoadedListener implements RequestListener<List<FeedItem>> {

		@Override
		public void onResponse(List<FeedItem> response) {
			Log.d(TAG, String.format("Received %s items...", response.size()));
			// The spinner is stopped for both an initial load and a later page, since onStart
			// turns it on only for the first load.
			refreshLayout.setRefreshing(false);
			loadMoreRequest = null;
			// An empty page means the end of the feed, so the adapter is told there is no more
			// data; the list itself is left unchanged.
			if (response.isEmpty()) {
				Log.d(TAG, "Received empty items list. No more data to be loaded.");
				adapter.setHasMoreData(false);
			} else {
				feedItems.addAll(response);
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			Log.w(TAG, error);

			refreshLayout.setRefreshing(false);
			// Clearing the marker without changing data lets the next onLoadMore try the same page
			// again.
			loadMoreRequest = null;
		}
	}

	private class FeedItemsRefreshedListener implements RequestListener<List<FeedItem>> {

		@Override
		public void onResponse(List<FeedItem> response) {
			Log.d(TAG, String.format("Loaded %s newer items", response.size()));

			refreshLayout.setRefreshing(false);
			refreshRequest = null;

			// A refresh replaces the list instead of merging with it. Pending uploads are removed
			// by the clear and put back below, and an empty response also turns off further
			// paging.
			feedItems.clear();
			feedItems.addAll(response);
			adapter.setHasMoreData(!response.isEmpty());
			if (shouldShowPendingUploads()) {
				addPendingUploadsToAdapter();
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			Log.w(TAG, error);

			refreshLayout.setRefreshing(false);
			refreshRequest = null;
		}
	}

	protected class PreFetchOnScrollListener extends RecyclerView.OnScrollListener {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

			// Only downward scrolls trigger a prefetch; the position of the last visible row is
			// passed to the adapter and must be above 0.
			if (dy > 0) { // down scroll
				if (layoutManager.findLastVisibleItemPosition() > 0) {
					adapter.startPreFetchForPosition(layoutManager.findLastVisibleItemPosition());
				}
			}
		}
	}
}
