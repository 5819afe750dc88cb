// Stand-in for Google Play services (not served here): map UI switches; the stand-in map has no UI, so they are accepted and ignored.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    /**
     * Empty in this stub; in Play services these setters change the map's controls.
     */
    public void setCompassEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
