package com.melritix.android.http.parser;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melritix.android.http.ApiException;

/**
 * Abstract ApiParser Class that simplifies simple Data parsing of ApiResponses
 *
 * Each simple Api Response carries its content in a "data" field:
 *  {
 *     ...
 *     "data": {
 *      ...content...
 *     }
 *  }
 *
 * Each Extending class only parses the content of "data".
 * @param <T> the parsed result type
 */
public abstract class BaseParser<T> implements ApiParser<T> {

    /**
     * Pulls the "data" field from the top-level object and hands it to the subclass. A body that
     * is not a JSON object fails here with an unchecked Gson exception, not ApiException.
     */
    @Override
    public T parse(String data) throws ApiException {

        JsonParser parser = new JsonParser();
        // A missing "data" key gives null, so subclasses must expect a null element.
        JsonElement dataJson = parser.parse(data).getAsJsonObject().get("data");

        return parseData(dataJson);
    }

    public abstract T parseData(JsonElement dataJson);
}
