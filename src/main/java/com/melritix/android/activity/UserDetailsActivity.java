/*
 * Opens one user's profile. newIntent stores the user id as an extra, and onCreate hands it to
 * UserDetailsFragment through showInContainer, with Up enabled.
 */
package com.melritix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melritix.android.ui.fragments.UserDetailsFragment;

/**
 * Profile of one user: hosts UserDetailsFragment, which sets the title and the menu.
 */
public class UserDetailsActivity extends BaseActivity {

    private static final String KEY_USER_ID = "key_user_id";

    public static Intent newIntent(Context context, String userId) {
        Intent intent = new Intent(context, UserDetailsActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reaches the fragment as a null id, because getStringExtra returns null
        // for an absent key.
        showInContainer(savedInstanceState, UserDetailsFragment.newInstance(getIntent().getStringExtra(KEY_USER_ID)));
        enableUp();
    }

}
