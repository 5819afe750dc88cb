package com.melritix.android.util;

import android.location.Address;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.melritix.android.model.domain.GooglePlaceDetails;
import com.melritix.android.model.domain.Location;

/**
 * contains all helper methods for retrieving information on coordinates using the Android
 * geocoder
 */
public class GeocoderUtils {

    /**
     * converts an Address into a GooglePlaceDetails object so the rest of the code can use a
     * uniform interface; only the fields common to both are copied
     */
    @NonNull
    public static GooglePlaceDetails getFromAddress(@NonNull Address address, @NonNull LatLng originalCoordinates) {
        // The location is always the given coordinates, not the address's own.
        GooglePlaceDetails geoDetails = new GooglePlaceDetails();
        geoDetails.setLocation(new Location(originalCoordinates.latitude, originalCoordinates.longitude));
        StringBuilder formattedAddress = new StringBuilder();
        if (!TextUtils.isEmpty(address.getCountryName())) {
            geoDetails.getComponents().put("country", address.getCountryName());
        }
        // Address line 0 is used whenever at least one line exists, since the index check is
        // zero or greater.
        if (address.getMaxAddressLineIndex() >= 0) {
            formattedAddress.append(address.getAddressLine(0)).append(" ");
        }
        if (!TextUtils.isEmpty(address.getLocality())) {
            geoDetails.getComponents().put("locality", address.getLocality());
            // The formatted address is just the first line and the locality, e.g. "12 Main St
            // Springfield".
            formattedAddress.append(address.getLocality());
        }
        if (!TextUtils.isEmpty(address.getThoroughfare())) {
            geoDetails.getComponents().put("route", address.getThoroughfare());
        }
        if (!TextUtils.isEmpty(address.getSubThoroughfare())) {
            geoDetails.getComponents().put("street_number", address.getSubThoroughfare());
        }
        if (!TextUtils.isEmpty(address.getPostalCode())) {
            geoDetails.getComponents().put("postal_code", address.getPostalCode());
        }
        geoDetails.setFormattedAddress(formattedAddress.toString());
        return geoDetails;
    }
}
