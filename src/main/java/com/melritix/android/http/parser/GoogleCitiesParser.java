/*
 * Pulls the "description" text of every entry in a top-level "predictions" array, keeping order;
 * two predictions give a two-string list.
 */
package com.melritix.android.http.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GoogleCitiesParser implements ApiParser<List<String>> {

    @Override
    public List<String> parse(String data) {
        JsonParser parser = new JsonParser();
        // Reads the top-level object directly, not a "data" field, so it implements ApiParser
        // rather than extending BaseParser.
        JsonArray array = parser.parse(data).getAsJsonObject().getAsJsonArray("predictions");
        List<String> response = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            response.add(array.get(i).getAsJsonObject().get("description").getAsString());
        }
        return response;
    }
}
