/*
 * Reads the "user" and "stats" objects inside the BaseParser "data" field with one plain Gson and
 * combines them into a UserWithStats.
 */
package com.melritix.android.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.melritix.android.model.domain.User;
import com.melritix.android.model.domain.UserWithStats;

public class UserStatsParser extends BaseParser<UserWithStats>{
    @Override
    public UserWithStats parseData(JsonElement data) {
        Gson gson = new Gson();
        User user = gson.fromJson(data.getAsJsonObject().get("user"), User.class);
        // A missing "stats" object passes null stats into UserWithStats.
        User.Stats stats = gson.fromJson(data.getAsJsonObject().get("stats"), User.Stats.class);
        return new UserWithStats(user, stats);
    }
}
