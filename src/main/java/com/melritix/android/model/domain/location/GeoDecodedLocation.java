/*
 * Gson maps each reverse-geocode result into this class. The public lists hold the result's types
 * and its address components, each component with a long name, a short name and its own types. The
 * formatted address is exposed through a getter.
 */
package com.melritix.android.model.domain.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One element of a Google reverse-geocode "results" array.
 */
public class GeoDecodedLocation {

    /**
     * Stays null when the JSON has no "types" array.
     */
    @SerializedName("types")
    public List<String> types;

    @SerializedName("address_components")
    public List<AddressComponent> addressComponentsList;

    @SerializedName("formatted_address")
    private String formattedAddress;

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public static class AddressComponent {

        @SerializedName("long_name")
        public String longName;

        @SerializedName("short_name")
        public String shortName;

        @SerializedName("types")
        public List<String> types;
    }
}
