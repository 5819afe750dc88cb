/*
 * Builds a GooglePlaceDetails from the "result" object of a place details response. Plain Gson
 * first maps that object onto the private AddressData and Component holders. The name, id,
 * formatted address and geometry location are then copied over, and each address component is
 * flattened into the components map keyed by type. Any failure is logged with the raw response and
 * rethrown as ApiException.
 */
package com.melritix.android.http.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.melritix.android.http.ApiException;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.model.domain.GooglePlaceDetails;

import java.util.List;

public class GooglePlaceDetailsParser implements ApiParser<GeoDetails> {

    private static final String TAG = GooglePlaceDetailsParser.class.getSimpleName();

    @Override
    public GeoDetails parse(String data) throws ApiException {

        try {
            JsonParser parser = new JsonParser();
            JsonElement resultsArray = parser.parse(data).getAsJsonObject().get("result").getAsJsonObject();


            AddressData addressData = new Gson().fromJson(resultsArray, AddressData.class);

            GooglePlaceDetails googlePlaceDetails = new GooglePlaceDetails();
            googlePlaceDetails.setFormattedAddress(addressData.formattedAddress);
            googlePlaceDetails.setLocation(addressData.geometry.location);
            googlePlaceDetails.setName(addressData.name);
            googlePlaceDetails.setId(addressData.id);
            // A component with several types is stored once per type, and a type seen in a later
            // component overwrites the earlier value; for example long_name "France", short_name
            // "FR", types ["country", "political"] stores country to France and political to FR.
            for (Component component : addressData.componentsList) {
                for (String compName : component.types) {
                    // country, locality and level 3 areas keep their long names, the rest the short ones
                    String componentString = component.shortName;
                    if (compName.equals("country") || compName.equals("locality") || compName.equals("administrative_area_level_3")) {
                        componentString = component.longName;
                    }
                    googlePlaceDetails.getComponents().put(compName, componentString);
                }
            }

            return googlePlaceDetails;

        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "could not get place details from:" + data);
            throw new ApiException(e);
        }
    }

    /**
     * Holder for the JSON fields Gson maps; the annotations bind the response's snake_case keys to
     * these fields.
     */
    private class AddressData {
        @SerializedName("address_components")
        List<Component> componentsList;

        @SerializedName("formatted_address")
        String formattedAddress;

        @SerializedName("geometry")
        Geometry geometry;

        @SerializedName("name")
        String name;

        @SerializedName("place_id")
        String id;
    }

    /**
     * One address component: its names and the types it is tagged with.
     */
    private class Component {

        @SerializedName("long_name")
        String longName;

        @SerializedName("types")
        List<String> types;

        @SerializedName("short_name")
        String shortName;

    }

}
