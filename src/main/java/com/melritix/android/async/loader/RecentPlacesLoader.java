/*
 * Loads recent places from the injected RecentPlacesDb on the background thread, passing count as
 * the requested number.
 */
package com.melritix.android.async.loader;

import android.content.Context;

import com.melritix.android.db.impl.RecentPlacesDb;
import com.melritix.android.model.domain.Place;

import java.util.List;

import javax.inject.Inject;

public class RecentPlacesLoader extends BaseAsyncLoader<List<Place>> {
    @Inject
    RecentPlacesDb recentPlacesDb;

    /**
     * Defaults to 5 with the one-argument constructor; the other constructor takes it from max
     * without checking its value.
     */
    int count = 5;

    public RecentPlacesLoader(Context context) {
        super(context);
    }

    public RecentPlacesLoader(Context context, int max) {
        super(context);

        this.count = max;
    }

    @Override
    public List<Place> loadData() {
        return recentPlacesDb.getRecentPlaces(count);
    }
}
