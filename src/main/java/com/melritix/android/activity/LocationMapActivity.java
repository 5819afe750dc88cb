package com.melritix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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
        PostVenue venue = getIntent().getParcelableExtra(KEY_VENUE);
        showInContainer(savedInstanceState, LocationMapFragment.newInstance(venue));
        enableUp();
    }
}
