package com.melritix.android.util;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.melritix.android.R;

import java.text.DecimalFormat;

/**
 * helpers for computing and formatting distances
 */
public class DistanceUtils {
    // maximum offset for posting to the feed coordinates in meters
    public static final int MAX_BEFORE_FEED_POST = 2000; // 2 kilometers
    /**
     * Distances here are in meters.
     */
    public static final int MAX_BEFORE_SUBMIT = 1000;
    // maximum offset from claiming coordinates in meters
    public static final int MAX_BEFORE_CLAIM = 12000; // 12 kilometers
    /**
     * This is in milliseconds, not meters.
     */
    public static final int WAIT_FOR_LOCATION_TIMEOUT_MS = 2000;
    private static final DecimalFormat FORMAT = new DecimalFormat("#.#");

    /**
     * rounds and returns a formatted version of the result
     * @param distance  the distance between a location and the user's current one in meters
     */
    @NonNull
    public static String format(@NonNull Context context, float distance) {
        // Rounds to whole meters before converting, so the unit value has at most one decimal
        // place via "#.#".
        int metersDistance = Math.round(distance);
        return context.getString(R.string.distance_away, FORMAT.format(convertToDeviceDistance(context, metersDistance)));
    }

    /**
     * retrieves the distance between a Location and the supplied coordinates
     * @param fromLocation  the starting location
     * @param toLatLng   the target coordinates
     * @return  the distance between the two locations in meters
     */
    public static float distanceBetween(@NonNull Location fromLocation, @NonNull LatLng toLatLng) {
        // The provider name is left empty because these locations exist only for the distance
        // calculation.
        Location toLocation = new Location("");
        toLocation.setLatitude(toLatLng.latitude);
        toLocation.setLongitude(toLatLng.longitude);
        return fromLocation.distanceTo(toLocation);
    }

    public static float distanceBetween(@NonNull LatLng from, @NonNull LatLng to) {
        Location location1 = new Location("");
        location1.setLatitude(from.latitude);
        location1.setLongitude(from.longitude);

        Location location2 = new Location("");
        location2.setLatitude(to.latitude);
        location2.setLongitude(to.longitude);

        return location1.distanceTo(location2);
    }

    public static float distanceBetween(@NonNull com.melritix.android.model.domain.Location fromLocation, @NonNull LatLng toLatLng) {
        Location location1 = new Location("");
        location1.setLatitude(fromLocation.getLatitude());
        location1.setLongitude(fromLocation.getLongitude());

        Location location2 = new Location("");
        location2.setLatitude(toLatLng.latitude);
        location2.setLongitude(toLatLng.longitude);

        return location1.distanceTo(location2);
    }

    /**
     * Converts a distance value measured in device distance units to a value measured in meters
     */
    public static float convertToMeters(@NonNull Context context, float distanceInUnits) {
        // The unit size comes from resources, so it can differ between builds or locales.
        float metersInOneUnit = context.getResources().getInteger(R.integer.meters_in_distance_unit);
        return distanceInUnits * metersInOneUnit;
    }

    /**
     * Converts a distance value measured in meters to a value measured in device distance units
     */
    public static float convertToDeviceDistance(@NonNull Context context, float distanceInMeters) {
        int metersInOneUnit = context.getResources().getInteger(R.integer.meters_in_distance_unit);
        // 1.f forces float division so fractional units are kept.
        return (1.f * distanceInMeters) / metersInOneUnit;
    }

}
