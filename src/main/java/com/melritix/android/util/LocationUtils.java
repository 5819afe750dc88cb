/*
 * Returns a new LocationRequest with the library's default settings.
 */
package com.melritix.android.util;

import com.google.android.gms.location.LocationRequest;

public class LocationUtils {

    public static LocationRequest defaultRequest(){
        return LocationRequest.create();
    }
}
