/*
 * Converts the "data" array of a feed post comments response, passed in by BaseParser, into
 * FeedPostComment objects.
 */
package com.melritix.android.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melritix.android.model.domain.FeedPostComment;
import com.melritix.android.util.SerializeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FeedPostCommentsParser extends BaseParser<List<FeedPostComment>> {

    @Override
    public List<FeedPostComment> parseData(JsonElement data) {
        Gson gson = SerializeUtils.newServerParser();
        Type listType = new TypeToken<ArrayList<FeedPostComment>>() {}.getType();
        // Gson yields null for a missing or null "data" field, so callers can receive null rather
        // than an empty list.
        List<FeedPostComment> comments = gson.fromJson(data, listType);
        return comments;
    }
}
