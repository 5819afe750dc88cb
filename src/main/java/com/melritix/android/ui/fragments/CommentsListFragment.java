/*
 * Shows the comments of one feed post and lets the signed-in user add to them. The post id comes
 * from the arguments set by newInstance. Each onStart fetches the post first, and that success
 * callback queues the comments request. It also turns a non-empty post message into a
 * pseudo-comment held in postMessage, which the comments callback inserts at position 0. Sending
 * shows the comment locally at once and then posts it. Both network callbacks rebuild the adapter
 * and call updateView, which switches between the list and the empty-state layout.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.FeedPostCommentsParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.FeedPost;
import com.melritix.android.model.domain.FeedPostComment;
import com.melritix.android.model.domain.GeneralUser;
import com.melritix.android.ui.adapter.CommentsAdapter;
import com.melritix.android.util.ActivityNavUtils;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class CommentsListFragment extends BaseFragment implements NetworkComponent {

    public static final String TAG = CommentsListFragment.class.getSimpleName();

    /**
     * The same key is used for the newInstance arguments and for saved instance state.
     */
    private static final String KEY_FEED_POST_ID = "key_feed_post_id";

    @Inject
    UserManager userManager;

    @InjectView(R.id.comments_list_view)
    ListView commentsListView;
    @InjectView(R.id.comment_edit_text)
    EditText commentText;
    @InjectView(R.id.comments_progress_bar)
    ProgressBar commentsProgressBar;
    @InjectView(R.id.comments_no_content)
    LinearLayout noContentLayout;

    private CommentsAdapter adapter;
    /**
     * Backs the adapter and starts empty, so the list has something to bind before the first
     * response.
     */
    private List<FeedPostComment> comments = new ArrayList<FeedPostComment>();
    private String postId;

    /**
     * Stays null until a fetched post has a non-empty message, and this code never clears it
     * afterwards.
     */
    private FeedPostComment postMessage;

    public static CommentsListFragment newInstance(String postId) {
        CommentsListFragment commentsListFragment = new CommentsListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FEED_POST_ID, postId);
        commentsListFragment.setArguments(args);
        return commentsListFragment;
    }

    public CommentsListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance.
        this.postId = getArguments().getString(KEY_FEED_POST_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comments_list_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here rather than in onCreate because the injected list view exists only once the
        // view has been created.
        adapter = new CommentsAdapter(getActivity(), comments);
        commentsListView.setAdapter(adapter);
    }

    private void getPostDetails() {
        // First step of loading: the comments request is queued only from this request's success
        // callback.
        getRequestQueue().add(new ApiRequest<FeedPost>(Request.Method.GET, Urls.getFeedPost(postId),
                new FeedDetailsLoadedListener(), new Parser<>(FeedPost.class)).withAuth());
    }

    private class FeedDetailsLoadedListener implements RequestListener<FeedPost> {
        @Override
        public void onErrorResponse(VolleyError error) {
            // On failure the comments request is never queued and updateView is not reached.
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(FeedPost response) {
            // postMessage is built after this call, but the comments listener reads it only when
            // its own response is handled, not when the request is queued.
            makeRequest();
            String postMessageText = response.getMessage();
            // A null or "" message adds no leading entry.
            if (postMessageText != null && !postMessageText.isEmpty()) {
                // Copies the post creator's id, user name and name so the post text can be held as
                // a FeedPostComment.
                GeneralUser commentCreator = new GeneralUser(
                        response.getCreator().getId(),
                        response.getCreator().getUserName(),
                        response.getCreator().getName());
                postMessage = new FeedPostComment(commentCreator, response.getMessage(), response.getCreatedDate());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        analytics.trackScreenView("Comments");
        // This runs on every start, so coming back to the fragment reloads the post and its
        // comments.
        getPostDetails();
    }

    private void updateView() {
        commentsProgressBar.setVisibility(View.GONE);
        // For example, size 0 hides the list and shows noContentLayout instead.
        if (comments.size() > 0) {
            commentsListView.setVisibility(View.VISIBLE);
            noContentLayout.setVisibility(View.GONE);
        } else {
            commentsListView.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        scrollCommentsToBottom();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_FEED_POST_ID, this.postId);
    }

    /**
     * Scrolls the comment list box to the bottom most item
     */
    private void scrollCommentsToBottom() {
        // post defers the selection until the list has handled notifyDataSetChanged; with 5 items
        // this calls setSelection(4).
        commentsListView.post(new Runnable() {
            @Override
            public void run() {
                commentsListView.setSelection(adapter.getCount() - 1);
            }
        });
    }

    @OnClick(R.id.send_comment_button)
    public void sendComment() {
        String comment = commentText.getText().toString();
        // Only an exactly empty string is skipped; text made only of spaces is still sent.
        if (!comment.isEmpty()) {
            commentText.setText("");
            KeyboardUtils.dismissFromView(getActivity(), commentText);

            GeneralUser commentCreator = new GeneralUser(userManager.getUser().getId(),
                    userManager.getUser().getUserName(), userManager.getUser().getName());
            // The comment is shown at once with the local time and the current user, before the
            // server confirms it.
            adapter.add(new FeedPostComment(commentCreator, comment, new Date()));
            updateView();

            // The text travels as the "comment" parameter; on error only a message is shown and
            // the local entry stays in the adapter.
            getRequestQueue().add(new ApiRequest<FeedPostComment>(Request.Method.POST, Urls.sendPostComment(postId),
                    new SendPostCommentListener(), new Parser<>(FeedPostComment.class)).withAuth().withParam("comment", comment));
        }
    }

    /**
     * Opens the profile of the comment's author.
     *
     * @param position position of the clicked comment
     */
    @OnItemClick(R.id.comments_list_view)
    public void onCommentClick(int position) {
        // The position indexes the adapter's items, which start with postMessage when there is one.
        // Tapping that entry opens the post creator's profile.
        FeedPostComment comment = adapter.getItem(position);
        ActivityNavUtils.viewUser(getActivity(), comment.getFromUser().getId());
    }

    private class SendPostCommentListener implements RequestListener<FeedPostComment> {

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(FeedPostComment response) {
            // Rebuilds the adapter from comments plus the comment the server returned.
            adapter.clear();
            comments.add(response);
            adapter.addAll(comments);
            updateView();
        }
    }

    private class GetCommentsListener implements RequestListener<List<FeedPostComment>> {

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(List<FeedPostComment> response) {
            adapter.clear();
            // Replaces the list reference with the parsed response, so the postMessage insertion
            // below changes that response list.
            comments = response;
            if (postMessage != null) {
                // Index 0 puts the post message above every comment, so 3 fetched comments become
                // 4 rows with the post first.
                comments.add(0, postMessage);
            }
            adapter.addAll(comments);
            updateView();
        }
    }

    private void makeRequest() {
        // Called only from FeedDetailsLoadedListener.onResponse, so it runs after the post has
        // loaded.
        getRequestQueue().add(new ApiRequest<List<FeedPostComment>>(Request.Method.GET, Urls.getPostComments(postId),
                new GetCommentsListener(), new FeedPostCommentsParser()).withAuth());
    }
}
