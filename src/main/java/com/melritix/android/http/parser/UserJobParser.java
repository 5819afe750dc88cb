/*
 * Deserializes the "data" array that BaseParser extracts into an ArrayList of VisorJob with the
 * SerializeUtils Gson.
 */
package com.melritix.android.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.util.SerializeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Parses the simple api response to our Java representation
 */
public class UserJobParser extends BaseParser<ArrayList<VisorJob>> {

    @Override
    public ArrayList<VisorJob> parseData(JsonElement data) {
        Gson gson = SerializeUtils.newServerParser();

        // The TypeToken preserves ArrayList<VisorJob>, so the returned list really holds VisorJob
        // objects rather than maps.
        Type listType = new TypeToken<ArrayList<VisorJob>>() {}.getType();
        ArrayList<VisorJob> userJobs = gson.fromJson(data, listType);
        return userJobs;
    }
}
