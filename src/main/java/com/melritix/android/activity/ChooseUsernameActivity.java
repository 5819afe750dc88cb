package com.melritix.android.activity;

import android.os.Bundle;

import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.ui.fragments.ChooseUsernameFragment;

/**
 * Sign-up step where a new user picks a username; the fragment goes on to the next step.
 */
public class ChooseUsernameActivity extends BaseActivity implements InjectedComponent {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInContainer(savedInstanceState, new ChooseUsernameFragment());
    }
}
