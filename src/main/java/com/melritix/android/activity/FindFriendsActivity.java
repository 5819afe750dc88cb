package com.melritix.android.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.melritix.android.R;
import com.melritix.android.ui.fragments.FindFriendsFragment;

/**
 * Featured users and places to follow, with the ways to find friends (Facebook, contacts, invites).
 */
public class FindFriendsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.menu_title_invite_friends);

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, new FindFriendsFragment())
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
