/*
 * Reads the auth_key string from the "data" object and the user from the same response, returning
 * them as a token and User pair.
 */
package com.melritix.android.http.parser;

import android.util.Pair;

import com.google.gson.JsonParser;
import com.melritix.android.http.ApiException;
import com.melritix.android.model.domain.User;

/**
 * Parses Auth Key and User from the login response
 */
public class LoginParser implements ApiParser<Pair<String, User>> {

    @Override
    public Pair<String, User> parse(String data) throws ApiException {

        JsonParser parser = new JsonParser();

        String token = parser.parse(data).getAsJsonObject().get("data").getAsJsonObject().get("auth_key").getAsString();

        // LoginUserParser parses the whole response string again and takes data.user.
        User user = new LoginUserParser().parse(data);

        return Pair.create(token, user);
    }
}
