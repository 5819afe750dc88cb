/*
 * Turns the "data" array of a response, extracted by BaseParser, into a list of
 * OtherNewsNotification objects.
 */
package com.melritix.android.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melritix.android.model.domain.OtherNewsNotification;
import com.melritix.android.util.SerializeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OtherActivityNewsParser extends BaseParser<List<OtherNewsNotification>> {

    @Override
    public List<OtherNewsNotification> parseData(JsonElement data) {
        Gson gson = SerializeUtils.newServerParser();
        // The TypeToken subclass captures the generic list type, so Gson builds
        // OtherNewsNotification elements instead of maps.
        Type listType = new TypeToken<ArrayList<OtherNewsNotification>>() {}.getType();
        List<OtherNewsNotification> news = gson.fromJson(data, listType);
        return news;
    }
}
