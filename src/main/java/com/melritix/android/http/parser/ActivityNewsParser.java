/*
 * Turns the "data" array of an API response, handed over by BaseParser, into a list of
 * NewsNotification objects.
 */
package com.melritix.android.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melritix.android.model.domain.NewsNotification;
import com.melritix.android.util.SerializeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityNewsParser extends BaseParser<List<NewsNotification>> {

    @Override
    public List<NewsNotification> parseData(JsonElement data) {
        Gson gson = SerializeUtils.newServerParser();
        // The anonymous TypeToken keeps the element type, which erasure would drop, so Gson builds
        // NewsNotification items instead of maps.
        Type listType = new TypeToken<ArrayList<NewsNotification>>() {}.getType();
        List<NewsNotification> news = gson.fromJson(data, listType);
        return news;
    }
}
