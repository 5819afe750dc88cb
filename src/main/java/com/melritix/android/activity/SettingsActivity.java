package com.melritix.android.activity;

import android.os.Bundle;

import com.melritix.android.R;
import com.melritix.android.ui.fragments.SettingsFragment;

/**
 * Settings of the logged user, with SettingsFragment, which pushes AddPhoneFragment into the same
 * container.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInContainer(savedInstanceState, new SettingsFragment());
        enableUp();
        setTitle(R.string.menu_title_settings);
    }

}
