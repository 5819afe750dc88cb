/*
 * Joins Volley's success and error callbacks into one listener for async calls.
 */
package com.melritix.android.http;

import com.android.volley.Response;

public interface RequestListener<T> extends Response.ErrorListener, Response.Listener<T> {
}
