/*
 * Converts the "data" array extracted by BaseParser into a list of User using the Gson from
 * SerializeUtils.newServerParser().
 */
package com.melritix.android.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melritix.android.model.domain.User;
import com.melritix.android.util.SerializeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UsersParser extends BaseParser<List<User>> {

    @Override
    public List<User> parseData(JsonElement data) {
        Gson gson = SerializeUtils.newServerParser();
        Type listType = new TypeToken<ArrayList<User>>() {}.getType();
        // An empty array yields an empty list; a missing "data" field yields null.
        List<User> users = gson.fromJson(data, listType);
        return users;
    }
}
