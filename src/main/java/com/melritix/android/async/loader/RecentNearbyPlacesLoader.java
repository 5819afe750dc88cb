/*
 * Loads recent places and keeps only Google nearby places whose distance from the given user
 * location is within range.
 */
package com.melritix.android.async.loader;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.melritix.android.db.impl.RecentPlacesDb;
import com.melritix.android.model.domain.NearbyGooglePlace;
import com.melritix.android.model.domain.Place;
import com.melritix.android.util.DistanceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RecentNearbyPlacesLoader extends BaseAsyncLoader<List<Place>> {
    @Inject
    RecentPlacesDb recentPlacesDb;

    private final LatLng userLocation;
    private final float range;

    public RecentNearbyPlacesLoader(Context context, LatLng latLng, float range) {
        super(context);
        this.userLocation = latLng;
        this.range = range;
    }

    @Override
    public List<Place> loadData() {
        // Fetches recent places with a count of 20; the filter below only narrows this list and
        // never adds to it.
        List<Place> recentPlaces = recentPlacesDb.getRecentPlaces(20);
        List<Place> nearbyRecentPlaces = new ArrayList<>();

        for (Place p : recentPlaces) {
            // Places of any other type are skipped regardless of their distance.
            if (!(p instanceof NearbyGooglePlace)) {
                continue;
            }

            NearbyGooglePlace nearbyGooglePlace = (NearbyGooglePlace) p;
            float distance = DistanceUtils.distanceBetween(nearbyGooglePlace
                    .getLocation(), userLocation);

            // The bound is inclusive: with range 500, a place at distance 500 is kept and one at
            // 500.1 is dropped.
            if (distance <= range) {
                nearbyRecentPlaces.add(p);
            }
        }

        return nearbyRecentPlaces;
    }
}
