/*
 * Maps the "data" array handed over by BaseParser onto Venue objects, one per JSON element,
 * keeping server order.
 */
package com.melritix.android.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melritix.android.model.domain.Venue;
import com.melritix.android.util.SerializeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VenueParser extends BaseParser<List<Venue>> {

    @Override
    public List<Venue> parseData(JsonElement data) {
        Gson gson = SerializeUtils.newServerParser();
        // The TypeToken captures ArrayList<Venue>, so Gson creates Venue elements despite erasure.
        Type listType = new TypeToken<ArrayList<Venue>>() {}.getType();
        List<Venue> venues = gson.fromJson(data, listType);
        return venues;
    }
}
