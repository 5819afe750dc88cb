/*
 * Shows other users' activity notifications in a pull-to-refresh list with paging at the bottom.
 * onStart loads the first page only while the adapter is empty. Pull-to-refresh fetches items
 * newer than the first one and prepends them, while onLoadMore appends items older than the last
 * one. The news list is shared with the adapter, and each listener mutates it and then calls
 * updateView. firstRun keeps the progress bar up until the first response, so the empty
 * placeholder is not shown before any data has arrived.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.OtherActivityNewsParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.FeaturedLocation;
import com.melritix.android.model.domain.FeedPost;
import com.melritix.android.model.domain.GeneralUser;
import com.melritix.android.model.domain.LikeNewsNotification;
import com.melritix.android.model.domain.OtherNewsNotification;
import com.melritix.android.ui.adapter.OthersActivityRecyclerAdapter;
import com.melritix.android.ui.widgets.BetterSwipeRefreshLayout;
import com.melritix.android.util.ActivityNavUtils;

import java.util.LinkedList;
import java.util.List;

public class OthersActivityFragment extends BaseFragment implements
                                                         NetworkComponent,
                                                         OthersActivityRecyclerAdapter.OnFollowingActivityInteractionListener {
    public static final String TAG = OthersActivityFragment.class.getSimpleName();
    @InjectView(R.id.others_activity_no_content)
    LinearLayout noContentLayout;
    @InjectView(R.id.others_activity_progress)
    ProgressBar progress;
    @InjectView(R.id.others_activity_refresh_layout)
    BetterSwipeRefreshLayout othersActivityRefreshLayout;
    @InjectView(R.id.others_activity_list)
    RecyclerView othersActivityList;
    /**
     * Keep track if this is the first data load for the fragment
     */
    private boolean firstRun = true;
    /**
     * Shared with the adapter. The first item's id is the cursor for newer items and the last
     * item's id is the cursor for older ones.
     */
    private LinkedList<OtherNewsNotification> news = new LinkedList<OtherNewsNotification>();
    private OthersActivityRecyclerAdapter adapter;
    /**
     * Pending older-page request; null means onLoadMore may start one.
     */
    private Request<?> loadMoreRequest;
    /**
     * Pending refresh request; null means a pull may start one.
     */
    private Request<?> refreshRequest;

    /* Constructors */

    public OthersActivityFragment() {

    }

    /* Override Base Methods */

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.others_activity_list_fragment, null);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        othersActivityRefreshLayout.setOnRefreshListener(new OnRefreshListener());
        othersActivityRefreshLayout.setColorScheme(R.color.theme_accent_1,
                                                   R.color.theme_accent_2,
                                                   R.color.theme_accent_3,
                                                   R.color.theme_accent_4);

        othersActivityRefreshLayout.requestDisallowInterceptTouchEvent(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        othersActivityList.setLayoutManager(layoutManager);
        adapter = new OthersActivityRecyclerAdapter(getActivity(),
                                                    news,
                                                    this);
        othersActivityList.setAdapter(adapter);

        // When view is newly created,
        // make progress bar visible so that we do not show no content view before refresh is
        // complete
        if (firstRun) {
            // A view recreated after data has loaded skips the spinner, because updateView has
            // already set firstRun to false.
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    private void updateView() {
        adapter.notifyDataSetChanged();

        // hide progress bar after the first time data is added
        firstRun = false;
        progress.setVisibility(View.GONE);

        // The placeholder is only evaluated here, after a response, so it never appears while the
        // first load is pending.
        if (news.size() == 0) {
            noContentLayout.setVisibility(View.VISIBLE);
        } else {
            noContentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // If list is not dirty (not loaded yet), refresh data when it is coming to foreground
        if (adapter.getItemCount() == 0) {
            othersActivityRefreshLayout.setRefreshing(true);
            refreshRequest = getRequestQueue().add(new ApiRequest<List<OtherNewsNotification>>(
                    Request.Method.GET,
                    Urls.getOthersActivityNews(),
                    new OtherNewsRefreshedListener(),
                    new OtherActivityNewsParser()
            ).withAuth());
        }
    }

    /* Listener Callbacks */

    @Override
    public void onLoadMore() {
        // Uses the last item's id as the older-items cursor. Only one such request is pending at a
        // time.
        if (loadMoreRequest == null) {
            Log.d(TAG, "Reached bottom of list, start loading more news...");
            loadMoreRequest = getRequestQueue().add(new ApiRequest<List<OtherNewsNotification>>(
                    Request.Method.GET,
                    Urls.getOthersActivityOlderNews(news.getLast().getId()),
                    new OtherNewsLoadedListener(),
                    new OtherActivityNewsParser()).withAuth());
        }
    }

    @Override
    public void onSeePost(LikeNewsNotification post) {
        // Both onSeePost overloads open post details by the item's id.
        ActivityNavUtils.viewPostDetails(getActivity(), post.getId());
    }

    @Override
    public void onSeePost(FeedPost post) {
        ActivityNavUtils.viewPostDetails(getActivity(), post.getId());
    }

    @Override
    public void onSeeLocation(FeaturedLocation location) {
        // The location preview is keyed by its Google place id.
        ActivityNavUtils.viewLocationPreview(getActivity(), location.getGooglePlaceId());
    }

    @Override
    public void onSeeUserProfile(GeneralUser user) {
        ActivityNavUtils.viewUser(getActivity(), user);
    }

    /**
     * Appends an older page. An empty page marks the adapter as having no more data. An error only
     * clears the marker so a later scroll can retry.
     */
    private class OtherNewsLoadedListener implements
                                          RequestListener<List<OtherNewsNotification>> {
        @Override
        public void onErrorResponse(final VolleyError error) {
            Log.w(TAG, error);
            loadMoreRequest = null;
        }

        @Override
        public void onResponse(final List<OtherNewsNotification> response) {
            Log.d(TAG, String.format("Received %s news...", response.size()));
            loadMoreRequest = null;
            if (response.isEmpty()) {
                Log.d(TAG, "Received empty news list. No more data to be loaded.");
                adapter.setHasMoreData(false);
            } else {
                news.addAll(response);
            }
            updateView();
        }
    }

    /**
     * Handles both the initial load from onStart and pull-to-refresh.
     */
    private class OtherNewsRefreshedListener implements
                                             RequestListener<List<OtherNewsNotification>> {

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.w(TAG, error);
            othersActivityRefreshLayout.setRefreshing(false);
            refreshRequest = null;
            // Calling updateView on failure hides the first-run progress bar and, if nothing was
            // loaded, shows the empty placeholder.
            updateView();
        }

        @Override
        public void onResponse(final List<OtherNewsNotification> response) {
            Log.d(TAG, String.format("Loaded %s newer news", response.size()));
            othersActivityRefreshLayout.setRefreshing(false);
            refreshRequest = null;

            // Inserts the response ahead of the existing items, keeping its own order. For
            // example, existing [5, 4, 3] plus response [7, 6] gives [7, 6, 5, 4, 3].
            news.addAll(0, response);
            updateView();
        }
    }

    private class OnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            Log.d(TAG, "onRefresh");
            if (refreshRequest == null) {
                Log.d(TAG, "Start loading newer news...");
                // An empty list asks for the first page. Otherwise it asks only for items newer
                // than the current first id, which OtherNewsRefreshedListener then prepends.
                String url = news.isEmpty() ? Urls.getOthersActivityNews()
                                            : Urls.getOthersActivityNewerNews(news.getFirst()
                                                                                  .getId());
                refreshRequest = getRequestQueue().add(
                        new ApiRequest<List<OtherNewsNotification>>(
                                Request.Method.GET,
                                url,
                                new OtherNewsRefreshedListener(),
                                new OtherActivityNewsParser())
                                .withAuth());
            }
        }
    }
}
