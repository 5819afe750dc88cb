/*
 * Shows EditProfileFragment in the shared container and leaves the action bar, saving and
 * finishing to it. No title or up navigation is set here.
 */
package com.melritix.android.activity;

import android.os.Bundle;

import com.melritix.android.ui.fragments.EditProfileFragment;

/**
 * Edits the logged user's profile. EditProfileFragment puts its own cancel and done buttons in the
 * action bar and finishes this activity itself.
 */
public class EditProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInContainer(savedInstanceState, new EditProfileFragment());
    }

}
