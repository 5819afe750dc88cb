package com.melritix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.melritix.android.R;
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
        setContentView(R.layout.container_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container,
                            UserDetailsFragment.newInstance(getIntent().getStringExtra(KEY_USER_ID)))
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
