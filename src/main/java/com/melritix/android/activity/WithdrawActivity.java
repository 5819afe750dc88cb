package com.melritix.android.activity;

import android.os.Bundle;
import android.view.MenuItem;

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
        setContentView(R.layout.container_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.activity_b_withdraw_title);

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, PreWithdrawFragment.newInstance(
                            getIntent().getStringExtra(PreWithdrawFragment.KEY_NAME),
                            getIntent().getStringExtra(PreWithdrawFragment.KEY_EMAIL),
                            getIntent().getFloatExtra(PreWithdrawFragment.KEY_AMOUNT, 0f)))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
