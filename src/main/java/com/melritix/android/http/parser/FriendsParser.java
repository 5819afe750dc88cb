/*
 * Turns the "data" array of a response, extracted by BaseParser, into Friend objects via the
 * SerializeUtils Gson.
 */
package com.melritix.android.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melritix.android.model.domain.Friend;
import com.melritix.android.util.SerializeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FriendsParser extends BaseParser<List<Friend>> {


    @Override
    public List<Friend> parseData(JsonElement data) {
        Gson gson = SerializeUtils.newServerParser();
        Type listType = new TypeToken<ArrayList<Friend>>() {}.getType();
        // An empty JSON array gives an empty list; a missing "data" field gives null.
        List<Friend> friends = gson.fromJson(data, listType);
        return friends;
    }

}
