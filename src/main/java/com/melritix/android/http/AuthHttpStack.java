/*
 * Extends Volley's URL-connection stack so that an ApiRequest whose requiresAuth is true carries a
 * token header from the Authenticator; every other request passes through unchanged.
 */
package com.melritix.android.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.Authenticator;
import com.android.volley.toolbox.HurlStack;
import com.melritix.android.http.request.ApiRequest;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

public class AuthHttpStack extends HurlStack {
    private Authenticator authenticator;

    public AuthHttpStack(Authenticator authenticator) {
        super();
        this.authenticator = authenticator;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {

        // The header has to go into additionalHeaders before delegating, because that map is what
        // HurlStack merges into the outgoing connection.
        if(request instanceof ApiRequest && ((ApiRequest<?>) request).requiresAuth())
            addAuthorizationHeader(additionalHeaders);
        return super.performRequest(request, additionalHeaders);
    }

    private void addAuthorizationHeader(Map<String, String> headers) throws AuthFailureError {
        // An AuthFailureError from getAuthToken propagates out of performRequest, so the request
        // fails without being sent.
        headers.put(Params.HEADER_AUTH, authenticator.getAuthToken());
    }
}
