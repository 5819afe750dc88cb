/*
 * Reads the top-level "users" array of a search response into a list of User with the Gson from
 * SerializeUtils.
 */
package com.melritix.android.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melritix.android.http.ApiException;
import com.melritix.android.model.domain.User;
import com.melritix.android.util.SerializeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ApiParser directly because the users sit at the top level, not under "data" as
 * BaseParser expects.
 */
public class SearchUsersParser implements ApiParser<List<User>> {

    public SearchUsersParser() {
    }

    @Override
    public List<User> parse(String data) throws ApiException {
        JsonParser parser = new JsonParser();
        JsonElement dataJson = parser.parse(data).getAsJsonObject().get("users");
        Gson gson = SerializeUtils.newServerParser();
        Type listType = new TypeToken<ArrayList<User>>() {
        }.getType();
        // A response without "users" yields null.
        List<User> users = gson.fromJson(dataJson, listType);
        return users;
    }
}
