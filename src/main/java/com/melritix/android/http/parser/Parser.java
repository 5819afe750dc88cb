/*
 * Turns the data element into one instance of the class given to the constructor. It builds a
 * fresh server Gson parser on every parse.
 */
package com.melritix.android.http.parser;

import com.google.gson.JsonElement;
import com.melritix.android.util.SerializeUtils;

/**
 * Reads the "data" content as one object of the given class with the server parser settings.
 *
 * @param <T> the parsed result type
 */
public class Parser<T> extends BaseParser<T> {

    private final Class<T> clazz;

    public Parser(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parseData(JsonElement data) {
        // A missing or null "data" yields null.
        return SerializeUtils.newServerParser().fromJson(data, clazz);
    }
}
