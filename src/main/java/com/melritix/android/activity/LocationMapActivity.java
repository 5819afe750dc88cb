package com.melritix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.melritix.android.R;
import com.melritix.android.model.domain.PostVenue;
import com.melritix.android.ui.fragments.LocationMapFragment;

/**
 * Full-screen map of one location; the fragment sets the title from the venue.
 */
public class LocationMapActivity extends BaseActivity {

    private static final String KEY_VENUE = "key_venue";

    public static Intent newIntent(Context context, PostVenue venue) {
        Intent intent = new Intent(context, LocationMapActivity.class);
        intent.putExtra(KEY_VENUE, venue);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            PostVenue venue = getIntent().getParcelableExtra(KEY_VENUE);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, LocationMapFragment.newInstance(venue))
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
