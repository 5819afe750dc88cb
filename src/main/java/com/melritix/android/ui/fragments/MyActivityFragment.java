/*
 * Shows a list of news notifications from an authenticated API in a pull-to-refresh list that
 * pages in older items at the bottom. onStart, pull-to-refresh and bus events all go through
 * refreshNews, whose listener replaces the whole list. onLoadMore appends the next older page
 * through NewsLoadedListener. The news list is shared with the adapter, so each response mutates
 * it in place and then calls updateView. refreshRequest and loadMoreRequest are non-null only
 * while a request is pending, which keeps each kind to one at a time.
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

import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.squareup.otto.Subscribe;
import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.event.ActivityUpdatedEvent;
import com.melritix.android.event.JobsUpdatedEvent;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.ActivityNewsParser;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.GeneralUser;
import com.melritix.android.model.domain.NewsNotification;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.adapter.MyActivityAdapter;
import com.melritix.android.util.ActivityNavUtils;
import com.melritix.android.util.ErrorUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MyActivityFragment extends BaseFragment implements InjectedComponent,
                                                                NetworkComponent,
                                                                MyActivityAdapter.OnActivityInteractionListener {
    public static final String TAG = MyActivityFragment.class.getSimpleName();
    /**
     * Bundle key under which onSaveInstanceState stores the list and onCreate reads it back.
     */
    private final String KEY_NEWS = "key_news";
    @InjectView(R.id.my_activity_refresh_layout)
    SwipeRefreshLayout activityRefreshLayout;
    @InjectView(R.id.my_activity_list)
    RecyclerView activityList;
    @InjectView(R.id.my_activity_no_content)
    LinearLayout noContentLayout;
    /**
     * The same instance is handed to the adapter in onViewCreated. It is only replaced in
     * onCreate, before the adapter exists, so later code must clear and refill it rather than
     * reassign it.
     */
    private LinkedList<NewsNotification> news = new LinkedList<NewsNotification>();
    /**
     * Pending older-page request; onLoadMore starts one only while this is null.
     */
    private Request<?> loadMoreRequest;
    /**
     * Pending refresh request; refreshNews starts one only while this is null.
     */
    private Request<?> refreshRequest;
    /**
     * Sender id of the last follow attempt, read by FollowListener to undo the following flag on
     * error.
     */
    private String followedUserId;
    private MyActivityAdapter activityAdapter;

    /* Constructors */

    public MyActivityFragment() {

    }

    /* Override Base Methods */

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_activity_list_fragment, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the list written by onSaveInstanceState so the adapter created later starts
            // with the previous items.
            List<NewsNotification> newsList = savedInstanceState.getParcelableArrayList(KEY_NEWS);
            news = new LinkedList<NewsNotification>(newsList);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A pull gesture calls refreshNews, which is ignored while a refresh is already pending.
        activityRefreshLayout.setOnRefreshListener(new OnRefreshActivityListener());
        activityRefreshLayout.setColorScheme(R.color.theme_accent_1,
                                             R.color.theme_accent_2,
                                             R.color.theme_accent_3,
                                             R.color.theme_accent_4);

        activityList.setLayoutManager(new LinearLayoutManager(getActivity()));
        activityAdapter = new MyActivityAdapter(getActivity(), news, this);
        activityList.setAdapter(activityAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posting to the view's queue turns the indicator on after the current pass rather than
        // immediately.
        activityRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                activityRefreshLayout.setRefreshing(true);
            }
        });
        // Reloads on every start. This is a no-op if a refresh started earlier has not finished
        // and onStop has not run since.
        refreshNews();
    }

    private void updateView() {
        // Redraws every row, then shows the empty placeholder only when the list has no items.
        activityAdapter.notifyDataSetChanged();
        if (news.size() == 0) {
            noContentLayout.setVisibility(View.VISIBLE);
        } else {
            noContentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies into an ArrayList because putParcelableArrayList takes that type.
        outState.putParcelableArrayList(KEY_NEWS, new ArrayList<NewsNotification>(news));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the pending-request markers so the next start or scroll can issue fresh requests.
        // Any response that still arrives runs its listener as usual.
        loadMoreRequest = null;
        refreshRequest = null;
    }

    /* Listener Callbacks */

    @Override
    public void onLoadMore() {
        // Pages by the id of the last, oldest item. For example, a list ending with id 120 asks
        // for news older than 120.
        if (loadMoreRequest == null) {
            Log.d(TAG, "Reached bottom of list, start loading more news...");
            loadMoreRequest = getRequestQueue().add(new ApiRequest<List<NewsNotification>>(
                    Request.Method.GET,
                    Urls.getActivityOlderNews(news.getLast().getId(), true),
                    new NewsLoadedListener(),
                    new ActivityNewsParser()).withAuth());
        }
    }

    @Override
    public void onViewUserProfile(GeneralUser user) {
        ActivityNavUtils.viewUser(getActivity(), user.getId());
    }

    @Override
    public void onClickFeedItem(final NewsNotification news) {
        // Comments, likes and direct posts open the related post; follows and new friends may
        // follow the sender; other types do nothing.
        switch (news.getType()) {
            // These three types open the post carried by the notification.
            case NewsNotification.NewsStatus.COMMENT_RECEIVED:
            case NewsNotification.NewsStatus.LIKE_RECEIVED:
            case NewsNotification.NewsStatus.DIRECT_POST:
                ActivityNavUtils.viewPostDetails(getActivity(), news.getPost());
                break;
            case NewsNotification.NewsStatus.FOLLOWING:
            case NewsNotification.NewsStatus.NEW_FRIEND:
                // The case labels already limit the type, so the deciding check is that the sender
                // is not yet followed. A sender who is already followed gets no request.
                if ((news.getType() == NewsNotification.NewsStatus.FOLLOWING ||
                     news.getType() == NewsNotification.NewsStatus.NEW_FRIEND) &&
                    !news.getVirtuals().getFollowingStatus()) {
                    // Remembered before sending so FollowListener knows whose notifications to
                    // reset if the request fails.
                    followedUserId = news.getFrom().getId();
                    followUser(news.getFrom().getId());
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(JobsUpdatedEvent event) {
        // A jobs change reloads the notifications, subject to the same one-refresh-at-a-time
        // guard.
        refreshNews();
    }

    @Subscribe
    public void onEvent(ActivityUpdatedEvent event) {
        refreshNews();
    }

    @Override
    public void onClickJobItem(NewsNotification news) {
        VisorJob job = news.getJob();
        // For a job with status 8 or 9, only a cloned job navigates, and it opens its parent by
        // id. Any other status opens the job object itself.
        if (job.getStatus() == 8 || job.getStatus() == 9) {
            if (job.isCloned()) {
                ActivityNavUtils.viewJobDetails(getActivity(), job.getParentId());
            }
        } else {
            ActivityNavUtils.viewJobDetails(getActivity(), job);
        }
    }

    private void refreshNews() {
        Log.d(TAG, "onRefresh");
        if (refreshRequest == null) {
            Log.d(TAG, "Start loading newer news...");

            // The listener replaces the list and clears refreshRequest when the request finishes
            // or fails.
            refreshRequest = getRequestQueue().add(new ApiRequest<List<NewsNotification>>(
                    Request.Method.GET,
                    Urls.getActivityNews(true),
                    new NewsRefreshedListener(),
                    new ActivityNewsParser())
                    .withAuth());
        }
    }

    private void followUser(String id) {
        // The response body is discarded through NoOpParser. Only failure has an effect, via
        // FollowListener.
        getRequestQueue().add(new ApiRequest<Object>(
                Request.Method.GET,
                Urls.getUserFollow(id, true),
                new FollowListener(),
                new NoOpParser()).withAuth().withAuth());
    }

    /* Inner Classes, Callbacks */

    private class OnRefreshActivityListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            refreshNews();
        }
    }

    /**
     * Appends an older page. An empty page tells the adapter there is no more data, so it stops
     * asking. An error only clears the marker, so the next bottom reach retries.
     */
    private class NewsLoadedListener implements RequestListener<List<NewsNotification>> {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.w(TAG, error);
            loadMoreRequest = null;
        }

        @Override
        public void onResponse(List<NewsNotification> response) {
            Log.d(TAG, String.format("Received %s news...", response.size()));
            loadMoreRequest = null;
            if (response.isEmpty()) {
                Log.d(TAG, "Received empty news list. No more data to be loaded.");
                activityAdapter.setHasMoreData(false);
            } else {
                news.addAll(response);
            }
            updateView();
        }
    }

    /**
     * Replaces the list with the first page. For example, 40 items built up by paging become 20 if
     * the refresh returns 20.
     */
    private class NewsRefreshedListener implements RequestListener<List<NewsNotification>> {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.w(TAG, error);
            // The indicator is stopped on failure too; otherwise the spinner started in onStart
            // would keep running.
            activityRefreshLayout.setRefreshing(false);
            refreshRequest = null;
        }

        @Override
        public void onResponse(List<NewsNotification> response) {
            Log.d(TAG, String.format("Loaded %s newer news", response.size()));
            activityRefreshLayout.setRefreshing(false);
            refreshRequest = null;
            news.clear();
            news.addAll(response);
            // Paging is turned back on because a fresh first page may have older items after it,
            // even if earlier paging reached the end.
            activityAdapter.setHasMoreData(true);

            updateView();
        }
    }

    /**
     * Shows the error and sets the following flag to false on every notification from
     * followedUserId, then redraws. Success needs no change.
     */
    private class FollowListener implements RequestListener<Object> {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.showErrorMsg(getActivity(), error);
            for (NewsNotification notification : news) {
                if (notification.getFrom().getId().equals(followedUserId)) {
                    notification.getVirtuals().setFollowingStatus(false);
                }
            }
            updateView();
        }

        @Override
        public void onResponse(Object response) {

        }
    }
}
