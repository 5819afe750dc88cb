/*
 * Maps the "oof" object inside the BaseParser "data" field onto OddsOfFulfillment with plain Gson;
 * a missing "oof" gives null.
 */
package com.melritix.android.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.melritix.android.model.domain.OddsOfFulfillment;

public class OddsOfFulfillmentParser extends BaseParser<OddsOfFulfillment> {

    @Override
    public OddsOfFulfillment parseData(JsonElement data) {
        Gson gson = new Gson();
        return gson.fromJson(data.getAsJsonObject().get("oof"), OddsOfFulfillment.class);
    }
}
