// Stand-in for Google Play services (not served here): a camera change, applied by GoogleMap.moveCamera/animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;
    private final int padding;

    CameraUpdate(LatLng target, float zoom) {
        this(target, zoom, null, 0, 0, 0);
    }

    CameraUpdate(LatLngBounds bounds, int width, int height, int padding) {
        this(null, Float.NaN, bounds, width, height, padding);
    }

    private CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight) {
        LatLng newTarget = target != null ? target : current.target;
        // Only the bounds path clamps zoom to 2 through 21. A zoom given directly is used as is,
        // while the real map keeps its camera within its own minimum and maximum zoom.
        float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
        if (bounds != null) {
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            if (lngSpan < 0) {
                lngSpan += 360.0;
            }
            double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
            int w = Math.max(1, (width > 0 ? width : mapWidth) - 2 * padding);
            int h = Math.max(1, (height > 0 ? height : mapHeight) - 2 * padding);
            double pixelsPerDegree = Math.min(w / Math.max(lngSpan, 1e-9), h / Math.max(latSpan, 1e-9));
            double fitZoom = Math.log(pixelsPerDegree * 360.0 / Projection.TILE_SIZE) / Math.log(2);
            newZoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, fitZoom));
            newTarget = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    bounds.southwest.longitude + lngSpan / 2);
        }
        return new CameraPosition.Builder().target(newTarget).zoom(newZoom).build();
    }
}
