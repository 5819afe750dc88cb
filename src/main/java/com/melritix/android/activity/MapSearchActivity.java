package com.melritix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.melritix.android.ui.fragments.SearchMapFragment;

/**
 * Search from the map for a category or a place near the map center. SearchMapFragment returns the
 * choice as this activity's result.
 */
public class MapSearchActivity extends BaseActivity {

    private static final String KEY_MAP_CENTER = "key_map_center";

    public static Intent startSearchFor(Context context, LatLng mapCenter) {
        Intent intent = new Intent(context, MapSearchActivity.class);
        intent.putExtra(KEY_MAP_CENTER, mapCenter);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LatLng mapCenter = getIntent().getParcelableExtra(KEY_MAP_CENTER);
        showInContainer(savedInstanceState, SearchMapFragment.newInstance(mapCenter));
        enableUp();
    }
}
