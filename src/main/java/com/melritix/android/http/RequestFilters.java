/*
 * Provides a RequestQueue filter that matches every request, which disconnect passes to cancelAll
 * to drop all pending requests.
 */
package com.melritix.android.http;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class RequestFilters {

    public static RequestQueue.RequestFilter all() {
        return new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        };
    }

}
