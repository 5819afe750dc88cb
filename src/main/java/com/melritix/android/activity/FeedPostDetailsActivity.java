/*
 * Shows one post, either with its comments in CommentsListFragment or as its likes in
 * LikesListFragment. The boolean from newIntent picks both the fragment and the title.
 */
package com.melritix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.ui.fragments.CommentsListFragment;
import com.melritix.android.ui.fragments.LikesListFragment;

/**
 * One feed post: its message with the comments below it, or the people who liked it.
 */
public class FeedPostDetailsActivity extends BaseActivity implements InjectedComponent {

    private static final String KEY_POST_ID = "key_post_id";
    private static final String KEY_SHOW_COMMENTS = "key_show_comments";

    /**
     * @param showComments true for the post with its comments, false for its likes
     */
    public static Intent newIntent(Context context, String postId, boolean showComments) {
        Intent intent = new Intent(context, FeedPostDetailsActivity.class);
        intent.putExtra(KEY_POST_ID, postId);
        intent.putExtra(KEY_SHOW_COMMENTS, showComments);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra means the comments view.
        boolean showComments = getIntent().getBooleanExtra(KEY_SHOW_COMMENTS, true);
        String postId = getIntent().getStringExtra(KEY_POST_ID);
        // Both fragments take only the post id. showInContainer also gets the saved state.
        showInContainer(savedInstanceState, showComments ? CommentsListFragment.newInstance(postId)
                : LikesListFragment.newInstance(postId));
        enableUp();
        setTitle(showComments ? R.string.post_comments_title : R.string.post_likes_title);
    }
}
