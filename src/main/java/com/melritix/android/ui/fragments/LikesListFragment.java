/*
 * Shows the users who liked one feed post. The post id arrives in the arguments bundle from
 * newInstance and is read in onCreate. Each onStart sends an authenticated GET, and its parsed
 * list replaces likes and triggers updateView. updateView hides the progress bar, rebinds a fresh
 * adapter and switches between the list and the empty-state layout. Tapping a row opens that
 * liker's user screen through onCommentClick, which indexes the same list the adapter was built
 * from.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.FeedPostLikesParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.FeedPostLike;
import com.melritix.android.ui.adapter.LikesAdapter;
import com.melritix.android.util.ActivityNavUtils;
import com.melritix.android.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

public class LikesListFragment extends BaseFragment implements NetworkComponent {

    /**
     * Bundle key for the post id; newInstance writes it and onCreate reads it back, so both must
     * use this key.
     */
    private static final String KEY_FEED_POST_ID = "key_feed_post_id";

    public static final String TAG = LikesListFragment.class.getSimpleName();

    @InjectView(R.id.likes_list_view)
    ListView likesListView;

    @InjectView(R.id.likes_no_content)
    LinearLayout noContentLayout;

    @InjectView(R.id.likes_progress_bar)
    ProgressBar likesProgressBar;

    private String postId;
    /**
     * Starts empty and is replaced wholesale by each response rather than merged with earlier
     * results.
     */
    private List<FeedPostLike> likes = new ArrayList<>();
    private LikesAdapter adapter;

    public static LikesListFragment newInstance(String postId) {
        LikesListFragment fragment = new LikesListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FEED_POST_ID, postId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been built through newInstance, which is the only code
        // shown that sets these arguments.
        postId = getArguments().getString(KEY_FEED_POST_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's params are not resolved against the
        // container.
        return inflater.inflate(R.layout.likes_list_fragment, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen refetches the likes and rebuilds the
        // list.
        makeRequest();
    }

    @OnItemClick(R.id.likes_list_view)
    public void onCommentClick(int position) {
        // The position indexes likes directly, and the adapter was built from this same list, so
        // rows and entries line up; tapping the third row reads likes.get(2).
        FeedPostLike like = likes.get(position);
        ActivityNavUtils.viewUser(getActivity(), like.getFromUser().getId());
    }

    private void updateView() {
        // A new adapter is built per response instead of updating the old one, so the list always
        // matches the latest likes.
        adapter = new LikesAdapter(getActivity(), likes);

        likesProgressBar.setVisibility(View.GONE);
        likesListView.setAdapter(adapter);

        // Zero likes hides the list and shows the no-content layout instead of an empty list.
        if (likes.size() > 0) {
            likesListView.setVisibility(View.VISIBLE);
            noContentLayout.setVisibility(View.GONE);
        } else {
            likesListView.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void makeRequest() {
        // The URL is built from the post id, and FeedPostLikesParser turns the response body into
        // the list handed to onResponse.
        ApiRequest<List<FeedPostLike>> request = new ApiRequest<>(Request.Method.GET, Urls.getPostLikes(postId), new GetLikesListener(), new FeedPostLikesParser());
        getRequestQueue().add(request.withAuth());
    }

    private class GetLikesListener implements RequestListener<List<FeedPostLike>> {

        @Override
        public void onErrorResponse(VolleyError error) {
            // On failure only a message is shown; updateView is not called, so the progress bar
            // stays visible.
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(List<FeedPostLike> response) {
            likes = response;
            updateView();
        }
    }
}
