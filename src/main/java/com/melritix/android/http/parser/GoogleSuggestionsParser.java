/*
 * Maps the top-level "predictions" array into SuggestedGooglePlace objects with plain Gson,
 * returned in a Pair whose second element is always null.
 */
package com.melritix.android.http.parser;

import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melritix.android.model.domain.SuggestedGooglePlace;

import java.util.List;

public class GoogleSuggestionsParser implements ApiParser<Pair<List<SuggestedGooglePlace>, String>> {

    @Override
    public Pair<List<SuggestedGooglePlace>, String> parse(String data) {
        JsonParser parser = new JsonParser();
        JsonElement resultsArray = parser.parse(data).getAsJsonObject().get("predictions");
        List<SuggestedGooglePlace> places = new Gson().fromJson(resultsArray, new TypeToken<List<SuggestedGooglePlace>>() {}.getType());
        // The null second element gives the same Pair<List, String> result shape that
        // GooglePlacesParser uses for its page token.
        return new Pair<>(places, null);
    }
}
