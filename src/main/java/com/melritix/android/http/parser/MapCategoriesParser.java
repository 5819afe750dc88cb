/*
 * Converts the "data" array handed over by BaseParser into MapCategory objects, one per JSON
 * element, in server order.
 */
package com.melritix.android.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melritix.android.model.domain.MapCategory;
import com.melritix.android.util.SerializeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MapCategoriesParser extends BaseParser<List<MapCategory>> {
    @Override
    public List<MapCategory> parseData(JsonElement data) {
        Gson gson = SerializeUtils.newServerParser();
        // The TypeToken keeps the ArrayList<MapCategory> element type, which erasure would
        // otherwise lose.
        Type listType = new TypeToken<ArrayList<MapCategory>>() {}.getType();
        List<MapCategory> categories = gson.fromJson(data, listType);
        return categories;
    }
}
