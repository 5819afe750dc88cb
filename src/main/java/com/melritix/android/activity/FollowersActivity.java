/*
 * Hosts one FollowersListFragment for the user id given to newIntent. isForFollowing picks whether
 * it lists that user's followers or the users they follow.
 */
package com.melritix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.melritix.android.ui.fragments.FollowersListFragment;

/**
 * Lists the followers of a user, or the users a user follows, with FollowersListFragment.
 */
public class FollowersActivity extends BaseActivity {

    private static final String KEY_USER_ID = "key_user_id";
    private static final String KEY_IS_FOR_FOLLOWING = "key_is_for_following";

    public static Intent newIntent(Context context, String userId, boolean isForFollowing) {
        Intent intent = new Intent(context, FollowersActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_IS_FOR_FOLLOWING, isForFollowing);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment shows its loading state in the action bar.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        // The first argument is false here, as in FollowingActivity's people tab. A missing flag
        // gives the followers list.
        showInContainer(savedInstanceState, FollowersListFragment.newInstance(false,
                getIntent().getBooleanExtra(KEY_IS_FOR_FOLLOWING, false),
                getIntent().getStringExtra(KEY_USER_ID)));
        enableUp();
    }

}
