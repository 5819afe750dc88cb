/*
 * Wraps a Location built from latitude and longitude; GooglePlaceDetailsParser reads place
 * geometry into it.
 */
package com.melritix.android.http.parser;

import com.melritix.android.model.domain.Location;

public class Geometry {

    public Location location = new Location();

    public Geometry(double lat, double lng) {
        location.setLatitude(lat);
        location.setLongitude(lng);
    }
}
