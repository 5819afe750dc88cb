/*
 * Maps the "data" array that BaseParser extracts into StripeCard objects, using the Gson from
 * SerializeUtils.newServerParser().
 */
package com.melritix.android.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melritix.android.model.domain.StripeCard;
import com.melritix.android.util.SerializeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CardParser extends BaseParser<List<StripeCard>> {

    @Override
    public List<StripeCard> parseData(JsonElement data) {
        Gson gson = SerializeUtils.newServerParser();
        Type listType = new TypeToken<ArrayList<StripeCard>>() {}.getType();
        // A missing or JSON null "data" field makes Gson return null, not an empty list.
        return gson.fromJson(data, listType);
    }
}
