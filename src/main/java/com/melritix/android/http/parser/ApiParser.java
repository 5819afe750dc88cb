package com.melritix.android.http.parser;

import com.melritix.android.http.ApiException;

/**
 * Parses Api Response String into some Java Object.
 *
 * @param <T> the Java Object to return on successful parse of Api response
 */
public interface ApiParser<T> {
    /**
     * Parse the data
     * @param data Api response
     * @return the parsed object
     * @throws ApiException if the data does not represent a valid response for the given parser
     */
    T parse(String data) throws ApiException;
}
