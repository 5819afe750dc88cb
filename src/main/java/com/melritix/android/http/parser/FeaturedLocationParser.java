/*
 * Reads the "data" array of a response, as extracted by BaseParser, into FeaturedLocation objects
 * in server order.
 */
package com.melritix.android.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melritix.android.model.domain.FeaturedLocation;
import com.melritix.android.util.SerializeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FeaturedLocationParser extends BaseParser<List<FeaturedLocation>> {

    @Override
    public List<FeaturedLocation> parseData(JsonElement data) {
        Gson gson = SerializeUtils.newServerParser();
        // TypeToken captures ArrayList<FeaturedLocation> at runtime; with a raw List type Gson
        // would produce maps instead of FeaturedLocation objects.
        Type listType = new TypeToken<ArrayList<FeaturedLocation>>() {}.getType();
        List<FeaturedLocation> venues = gson.fromJson(data, listType);
        return venues;
    }
}
