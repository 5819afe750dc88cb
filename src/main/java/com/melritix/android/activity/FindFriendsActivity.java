/*
 * Hosts FindFriendsFragment in the shared container with up navigation and the invite-friends
 * title. The fragment does all the work.
 */
package com.melritix.android.activity;

import android.os.Bundle;

import com.melritix.android.R;
import com.melritix.android.ui.fragments.FindFriendsFragment;

/**
 * Featured users and places to follow, with the ways to find friends (Facebook, contacts, invites).
 */
public class FindFriendsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInContainer(savedInstanceState, new FindFriendsFragment());
        enableUp();
        setTitle(R.string.menu_title_invite_friends);
    }
}
