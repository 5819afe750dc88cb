/*
 * Reads a nearby places response into a Pair of the "results" list and the "next_page_token"
 * string, mapped with plain Gson.
 */
package com.melritix.android.http.parser;

import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melritix.android.model.domain.NearbyGooglePlace;

import java.util.List;

public class GooglePlacesParser implements ApiParser<Pair<List<NearbyGooglePlace>, String>> {

    @Override
    public Pair<List<NearbyGooglePlace>, String> parse(String data) {
        JsonParser parser = new JsonParser();
        JsonObject json = parser.parse(data).getAsJsonObject();

        JsonElement nextPageEl = json.get("next_page_token");
        // The second element is null when the response carries no "next_page_token" field.
        String s = nextPageEl != null ? nextPageEl.getAsString() : null;
        JsonElement resultsArray = json.get("results");
        // The TypeToken keeps the NearbyGooglePlace element type through erasure.
        List<NearbyGooglePlace> places = new Gson().fromJson(resultsArray, new TypeToken<List<NearbyGooglePlace>>() {}.getType());
        return new Pair<>(places, s);
    }
}
