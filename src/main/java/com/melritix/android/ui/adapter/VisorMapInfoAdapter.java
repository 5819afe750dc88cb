/*
 * Map info window adapter that always supplies a blank window for any marker.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info window adapter of the main map. A tapped pin opens MarkerDetailsFragment instead, and the
 * marker titles only hold ids, so the info window is an empty view that shows nothing.
 */
public class VisorMapInfoAdapter implements GoogleMap.InfoWindowAdapter {

    private Context context;

    public VisorMapInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A non-null view here replaces the whole default window, and getInfoContents is then not
        // consulted; the bare View has no content.
        return new View(context);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
