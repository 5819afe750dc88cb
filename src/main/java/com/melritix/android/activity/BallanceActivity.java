package com.melritix.android.activity;

import android.os.Bundle;

import com.melritix.android.R;
import com.melritix.android.ui.fragments.BalanceFragment;

/**
 * Balance of the logged user, with BalanceFragment.
 */
public class BallanceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInContainer(savedInstanceState, new BalanceFragment());
        enableUp();
        setTitle(R.string.menu_title_balance);
    }

}
