/*
 * Reads the "data" array of suggested user names, extracted by BaseParser, into a list of strings.
 */
package com.melritix.android.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melritix.android.util.SerializeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SuggestedUserNameParser extends BaseParser<List<String>> {

    @Override
    public List<String> parseData(JsonElement data) {
        Gson gson = SerializeUtils.newServerParser();
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        // Null is returned when "data" is missing; an empty array gives an empty list.
        List<String> suggestedUserNames = gson.fromJson(data, listType);
        return suggestedUserNames;
    }
}
