/*
 * Deserializes the "data" array that BaseParser pulls out of a response into a list of FeedItem,
 * keeping the server's order.
 */
package com.melritix.android.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melritix.android.model.domain.FeedItem;
import com.melritix.android.util.SerializeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FeedItemsParser extends BaseParser<List<FeedItem>> {

    @Override
    public List<FeedItem> parseData(JsonElement data) {
        // A fresh Gson from SerializeUtils is built on each call, so no parser state is shared
        // between parses.
        Gson gson = SerializeUtils.newServerParser();
        Type listType = new TypeToken<ArrayList<FeedItem>>() {}.getType();
        List<FeedItem> feedItems = gson.fromJson(data, listType);
        return feedItems;
    }
}
