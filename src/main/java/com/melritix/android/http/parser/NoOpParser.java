package com.melritix.android.http.parser;

/**
 * Parser that parses nothing and simply returns an empty object upon success
 */
public class NoOpParser implements ApiParser {

    /**
     * The body is ignored entirely, so any response, even an empty one, counts as success.
     */
    @Override
    public Object parse(String data) {
        return new Object();
    }
}
