/*
 * Starts the withdraw flow. It reads the name, email and amount extras under PreWithdrawFragment's
 * keys and shows that fragment with Up enabled and the withdraw title.
 */
package com.melritix.android.activity;

import android.os.Bundle;

import com.melritix.android.R;
import com.melritix.android.ui.fragments.PreWithdrawFragment;

/**
 * Withdraw flow: PreWithdrawFragment, then WithdrawFragment and PostWithdrawFragment, each
 * replacing the previous one in the container. The extras are those of PreWithdrawFragment.
 */
public class WithdrawActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing amount extra becomes 0f, and a missing name or email becomes null.
        showInContainer(savedInstanceState, PreWithdrawFragment.newInstance(
                getIntent().getStringExtra(PreWithdrawFragment.KEY_NAME),
                getIntent().getStringExtra(PreWithdrawFragment.KEY_EMAIL),
                getIntent().getFloatExtra(PreWithdrawFragment.KEY_AMOUNT, 0f)));
        enableUp();
        setTitle(R.string.activity_b_withdraw_title);
    }

}
