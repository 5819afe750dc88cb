/*
 * Picks one geocoded location out of a "results" array: the first entry, or, with requireLocality
 * set, the first entry whose types include "locality". Every parsing failure is logged together
 * with the raw response and rethrown as ApiException.
 */
package com.melritix.android.http.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melritix.android.http.ApiException;
import com.melritix.android.model.domain.location.GeoDecodedLocation;

public class GoogleGeodecodeParser implements ApiParser<GeoDecodedLocation>{

    private static final String TAG = GoogleGeodecodeParser.class.getSimpleName();

    /**
     * False by default, which makes parse accept whichever result comes first.
     */
    private boolean requireLocality = false;

    public GoogleGeodecodeParser() {
    }

    public GoogleGeodecodeParser(final boolean requireLocality){
        this.requireLocality = requireLocality;
    }

    @Override
    public GeoDecodedLocation parse(String data) throws ApiException {

        try {
            final JsonParser parser = new JsonParser();
            final JsonElement resultsArray = parser.parse(data).getAsJsonObject().get("results").getAsJsonArray();

            final GeoDecodedLocation[] geoDecodedLocations = new Gson().fromJson(resultsArray, GeoDecodedLocation[].class);

            if(geoDecodedLocations != null){
                // With requireLocality, a result list lacking a "locality" entry yields null even
                // when other results exist.
                if(requireLocality){
                    for(final GeoDecodedLocation location: geoDecodedLocations){
                        if(location.types.contains("locality")){
                            return location;
                        }
                    }
                    return null;
                }else if(geoDecodedLocations.length > 0){
                    return geoDecodedLocations[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "could not get place details from:" + data);
            throw new ApiException(e);
        }
        // Reached when the array is empty and no locality is required, so an empty result list
        // yields null.
        return null;
    }
}
