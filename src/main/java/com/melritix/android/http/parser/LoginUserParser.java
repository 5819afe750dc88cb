/*
 * Reads the "user" object inside the BaseParser "data" field into a User, using plain Gson rather
 * than the SerializeUtils parser.
 */
package com.melritix.android.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.melritix.android.model.domain.User;

public class LoginUserParser extends BaseParser<User> {
    @Override
    public User parseData(JsonElement data) {
        Gson gson = new Gson();
        return gson.fromJson(data.getAsJsonObject().get("user"), User.class);
    }
}
