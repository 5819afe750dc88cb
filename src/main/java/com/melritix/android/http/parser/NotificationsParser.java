/*
 * Reads the "alerts" object inside the BaseParser "data" field into a NotificationsCount using
 * plain Gson; a missing "alerts" gives null.
 */
package com.melritix.android.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.melritix.android.model.domain.NotificationsCount;

public class NotificationsParser extends BaseParser<NotificationsCount> {

    @Override
    public NotificationsCount parseData(JsonElement data) {
        Gson gson = new Gson();
        return gson.fromJson(data.getAsJsonObject().get("alerts"), NotificationsCount.class);
    }
}
