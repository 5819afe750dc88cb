/*
 * Wraps an exception, keeping its message and its cause, not itself.
 */
package com.melritix.android.http;

public class ApiException extends Exception {

    public ApiException(Exception e) {
        super(e.getMessage(), e.getCause());
    }
}
