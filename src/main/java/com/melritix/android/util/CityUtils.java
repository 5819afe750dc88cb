/*
 * Builds short "city, region[, country]" strings from geocoding address parts and leaves out the
 * country when it is the United States. One overload reads a component map and the other reads a
 * list of address components.
 */
package com.melritix.android.util;

import android.support.annotation.NonNull;

import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.model.domain.location.GeoDecodedLocation;

import java.util.List;
import java.util.Map;

public class CityUtils {
    /**
     * Uses locality as the city and falls back to administrative_area_level_3. Each part found is
     * appended followed by ", ", and the country is added only when it is not exactly "United
     * States". For example, "Austin, Texas, " is trimmed to "Austin, Texas," and the final comma
     * is then dropped.
     */
    public static String buildLocalityString(@NonNull GeoDetails geoDetails) {
        String location = "";

        final Map<String, String> placesMap = geoDetails.getComponents();
        String city = placesMap.get("locality");
        if (city == null) {
            city = placesMap.get("administrative_area_level_3");
        }

        if (city != null) {
            location += city + ", ";
        }

        final String county = placesMap.get("administrative_area_level_1");
        if (county != null) {
            location += county + ", ";
        }

        final String country = placesMap.get("country");
        if (country != null && !country.equals("United States")) {
            location += country;
        }

        location = location.trim();
        if (location.endsWith(",")) {
            location = location.substring(0, location.length() - 1);
        }

        return location;
    }

    @NonNull
    public static String buildLocalityString(@NonNull List<GeoDecodedLocation.AddressComponent> addressComponents) {
        String city = null;
        String country = null;
        String county = null;

        for (final GeoDecodedLocation.AddressComponent addressComponent : addressComponents) {
            if (addressComponent.types.contains("locality") || addressComponent.types.contains("administrative_area_level_3") && city == null) {
                city = addressComponent.longName;
            }

            if (addressComponent.types.contains("country")) {
                country = addressComponent.longName;
            }

            if (addressComponent.types.contains("administrative_area_level_1")) {
                county = addressComponent.shortName;
            }
        }

        String location = "";
        if (city != null && county != null && country != null) {
            location += city + ", " + county;

            if (!country.contains("United States")) {
                location += ", " + country;
            }
        }

        return location;
    }
}
