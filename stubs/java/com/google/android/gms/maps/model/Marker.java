// Stand-in for Google Play services (not served here): a marker on the in-memory map, keeping the options it was added with; no info window is ever shown.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final String id;
    private final Collection<Marker> owner;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;

    public Marker(String id, MarkerOptions options, Collection<Marker> owner) {
        this.id = id;
        this.owner = owner;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * Always true here, and info windows are never shown, unlike Play services, which reports the
     * marker's real state.
     */
    public boolean isVisible() {
        return true;
    }

    public boolean isInfoWindowShown() {
        return false;
    }

    public void hideInfoWindow() {
    }

    public void remove() {
        owner.remove(this);
    }
}
