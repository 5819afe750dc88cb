/*
 * Deserializes the "data" array that BaseParser extracts into Comment objects with the Gson from
 * SerializeUtils.newServerParser().
 */
package com.melritix.android.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melritix.android.model.domain.Comment;
import com.melritix.android.util.SerializeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JobCommentsParser extends BaseParser<List<Comment>> {
    @Override
    public List<Comment> parseData(JsonElement data) {
        Gson gson = SerializeUtils.newServerParser();
        // ArrayList<Comment> is captured by the TypeToken, so Gson knows to build Comment
        // elements, not generic maps.
        Type listType = new TypeToken<ArrayList<Comment>>() {}.getType();
        List<Comment> comments = gson.fromJson(data, listType);
        return comments;
    }
}
