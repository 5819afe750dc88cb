// Stand-in for Google Play services (not served here): maps screen points to coordinates around the camera target, on a flat world 256 px wide at zoom 0 that doubles with each zoom level.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    static final double TILE_SIZE = 256.0;

    private final LatLng target;
    private final int width;
    private final int height;
    private final double degreesPerPixel;

    Projection(CameraPosition camera, int width, int height) {
        target = camera.target;
        this.width = width;
        this.height = height;
        degreesPerPixel = 360.0 / (TILE_SIZE * Math.pow(2, camera.zoom));
    }

    public LatLng fromScreenLocation(Point point) {
        // Latitude is linear in pixels around the target in this stub, unlike Google Maps, whose
        // Mercator projection spaces latitudes unevenly.
        return new LatLng(target.latitude + (height / 2.0 - point.y) * degreesPerPixel,
                target.longitude + (point.x - width / 2.0) * degreesPerPixel);
    }

    public VisibleRegion getVisibleRegion() {
        double halfLat = height / 2.0 * degreesPerPixel;
        double halfLng = Math.min(180.0, width / 2.0 * degreesPerPixel);
        return new VisibleRegion(new LatLngBounds(
                new LatLng(target.latitude - halfLat, target.longitude - halfLng),
                new LatLng(target.latitude + halfLat, target.longitude + halfLng)));
    }
}
