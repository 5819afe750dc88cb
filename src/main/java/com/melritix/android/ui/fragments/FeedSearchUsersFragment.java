/*
 * Shows user search results in a list paged by a skip offset, each page fetched with an
 * authenticated POST that carries the query as the text parameter. A query of two or more
 * characters starts a first-page request, whose listener replaces users and sets skipOffset to one
 * page. onLoadMore then requests from skipOffset and advances it by ten on each success, and
 * loadMoreRequest limits this to one page load at a time. Every change to users is followed by
 * updateView, which refreshes the adapter and swaps the list for the empty-state layout when there
 * are no users.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.SearchUsersParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.User;
import com.melritix.android.ui.adapter.SearchUsersAdapter;
import com.melritix.android.ui.widgets.NoContentLayout;
import com.melritix.android.util.ActivityNavUtils;

import java.util.LinkedList;
import java.util.List;

public class FeedSearchUsersFragment extends BaseSearchFragment
        implements NetworkComponent, SearchUsersAdapter.SearchUserInteractionListener {

    /**
     * Page size and offset increment; a first page with 10 or more users turns on loading more.
     */
    private static final int SKIP_STEP = 10;
    private static final int SKIP_START = 0;

    public static final String TAG = FeedSearchUsersFragment.class.getSimpleName();

    LinkedList<User> users = new LinkedList<>();
    @InjectView(R.id.feed_users_search_list)
    ListView searchList;
    @InjectView(R.id.feed_users_search_no_content)
    NoContentLayout noContentLayout;
    private SearchUsersAdapter searchUsersAdapter;
    private Request<?> loadMoreRequest;
    /**
     * Offset for the next page; for example, it is 10 after the first page and 20 after one more
     * page.
     */
    private int skipOffset = SKIP_START;
    private String queryString = "";

    public FeedSearchUsersFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feed_users_search_list_fragment, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchUsersAdapter = new SearchUsersAdapter(getActivity(), users, this);
        searchList.setAdapter(searchUsersAdapter);
    }

    private void updateView() {
        searchUsersAdapter.notifyDataSetChanged();
        if(users.isEmpty()) {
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
        loadMoreRequest = null;
    }

    @OnItemClick(R.id.feed_users_search_list)
    public void onUserClick(int position) {
        // The clicked position indexes users directly.
        User userItem = users.get(position);
        ActivityNavUtils.viewUser(getActivity(), userItem.getId());
    }

    @Override
    public void onLoadMore() {
        if (loadMoreRequest == null) {
            Log.d(TAG, "Reached bottom of list, start loading more users...");
            // Kept so further calls wait and a new search can cancel it; the query goes in the
            // text parameter, not the URL.
            loadMoreRequest = getRequestQueue().add(
                    new ApiRequest<List<User>>(Request.Method.POST,
                            Urls.searchUsers(skipOffset),
                            new SearchUsersLoadedListener(), new SearchUsersParser())
                            .withParam("text", queryString).withAuth()
            );
        }
    }

    @Override
    public void makeQuerySearch(String queryString) {
        // Shorter queries cancel paging, clear the query and the list, and show the empty state.
        if (queryString.length() >= 2) {
            makeSearchUsersRequest(queryString);
        } else {
            cancelLoadMore();
            this.queryString = "";
            users.clear();
            updateView();
        }
    }

    public void makeSearchUsersRequest(String text) {
        cancelLoadMore();
        queryString = text;
        // Always starts from SKIP_START; skipOffset itself is reset only when the response
        // arrives.
        getRequestQueue().add(
                new ApiRequest<List<User>>(Request.Method.POST, Urls.searchUsers(SKIP_START),
                        new SearchUsersQueryListener(), new SearchUsersParser())
                        .withParam("text", queryString).withAuth());
    }

    private void cancelLoadMore() {
        if (loadMoreRequest != null) {
            loadMoreRequest.cancel();
            loadMoreRequest = null;
        }
    }

    private class SearchUsersQueryListener implements RequestListener<List<User>> {

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.w(TAG, error);
        }

        @Override
        public void onResponse(List<User> response) {
            Log.d(TAG, String.format("Received %s users...", response.size()));

            // The next page starts after the first ten users, whatever size this response has.
            skipOffset = SKIP_STEP;
            users.clear();
            if (!response.isEmpty() && response.size() >= SKIP_STEP) {
                searchUsersAdapter.setHasMoreData(true);
            } else {
                searchUsersAdapter.setHasMoreData(false);
            }

            // Drops the response if the query was cleared while it was in flight.
            if (!queryString.isEmpty())
                users.addAll(response);

            updateView();
        }
    }

    private class SearchUsersLoadedListener implements RequestListener<List<User>> {


        @Override
        public void onErrorResponse(VolleyError error) {
            Log.w(TAG, error);
            loadMoreRequest = null;
        }

        @Override
        public void onResponse(List<User> response) {
            Log.d(TAG, String.format("Received %s users...", response.size()));

            loadMoreRequest = null;
            // Advances by a fixed 10 even if fewer users came back; for example, offset 20 becomes
            // 30 after a page of 4.
            skipOffset += SKIP_STEP;
            if (response.isEmpty()) {
                Log.d(TAG, "Received empty users list. No more data to be loaded.");
                searchUsersAdapter.setHasMoreData(false);
            } else {
                users.addAll(response);
            }

            updateView();
        }
    }
}
