/*
 * Wraps a Volley request so callers build it fluently from an HTTP method, an endpoint, an
 * optional listener and a parser, then add either form parameters or a JSON body. The body setters
 * guard each other: a parameter cannot be added once a non-empty JSON body is set, and a JSON body
 * cannot be set once any parameter exists. When Volley sends the request, getBody and
 * getBodyContentType read the same two fields, so the bytes and the header agree. On reply,
 * parseNetworkResponse decodes the bytes and passes the text to the parser, and deliverResponse
 * hands the result to the listener if there is one.
 */
package com.melritix.android.http.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.melritix.android.http.ApiException;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.parser.ApiParser;
import com.melritix.android.http.parser.NoOpParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for all api http requests. One should specify here sharable operations among all request
 * in order to prevent code duplication.
 */
public class ApiRequest<T> extends Request<T> {

    /**
     * This type is reported whenever jsonBody is non-null, even if it is empty, which matches the
     * branch getBody takes.
     */
    private static final String JSON_BODY_CONTENT_TYPE = "application/json; charset=UTF-8";
    private static final String FORM_PARAMS_BODY_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

    private RequestListener<T> listener;
    private ApiParser<T> parser;
    private boolean requiresAuth;
    /**
     * Starts as an empty map so puts need no null check, and getParams returns this same instance.
     */
    private Map<String, String> params = new HashMap<>();
    private String jsonBody;

    /**
     * Only GET requests are cached. The listener also goes to the base Request, which takes it as
     * its error listener.
     */
    public ApiRequest(int method, String endpoint, RequestListener listener,
                       ApiParser<T> parser) {
        super(method, endpoint, listener);
        this.listener = listener;
        this.parser = parser;
        setShouldCache(method == Method.GET);
    }

    /**
     * With no listener, a success is parsed but delivered to nobody.
     */
    public ApiRequest(int method, String endpoint) {
        this(method, endpoint, null, new NoOpParser());
    }

    public ApiRequest(int method, String endpoint, RequestListener listener) {
        this(method, endpoint, listener, new NoOpParser());
    }

    public ApiRequest<T> withAuth() {
        this.requiresAuth = true;
        return this;
    }

    /**
     * Throws if a non-empty JSON body is already set, and overwrites keys that are already
     * present.
     */
    public ApiRequest<T> withParams(Map<String, String> params) {
        if (!TextUtils.isEmpty(jsonBody))
            throw new IllegalStateException("Can not add parameters. This request already has a JSON body.");
        this.params.putAll(params);
        return this;
    }

    public ApiRequest<T> withParam(String key, String value) {
        if (!TextUtils.isEmpty(jsonBody))
            throw new IllegalStateException("Can not add parameters. This request already has a JSON body.");
        this.params.put(key, value);
        return this;
    }

    /**
     * Stores value.toString(), so a null value throws NullPointerException here.
     */
    public ApiRequest<T> withParam(String key, Object value) {
        if (!TextUtils.isEmpty(jsonBody))
            throw new IllegalStateException("Can not add parameters. This request already has a JSON body.");
        this.params.put(key, value.toString());
        return this;
    }

    /**
     * Throws once any form parameter exists. Parameters added after an empty body are still
     * accepted, but getBody then sends that empty JSON body.
     */
    public ApiRequest<T> withJsonBody(String jsonBody) {
        if (params != null && params.size() > 0)
            throw new IllegalStateException("Can not set JSON body. This request already has a form parameters.");
        this.jsonBody = jsonBody;
        return this;
    }

    public ApiRequest<T> withTag(Object o) {
        setTag(o);
        return this;
    }

    /**
     * Set only by withAuth and false by default.
     */
    public boolean requiresAuth() {
        return requiresAuth;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response parsedResponse;
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            T result = parser.parse(jsonString);
            parsedResponse = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            parsedResponse = Response.error(new ParseError(response));
        } catch (ApiException e) {
            e.printStackTrace();
            parsedResponse = Response.error(new VolleyError(response));
        }
        return parsedResponse;
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null)
            listener.onResponse(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The JSON body wins when set and is encoded with the platform default charset. With
        // neither a body nor parameters the result is null, and Volley sends no body.
        byte[] body = null;
        if (jsonBody != null) {
            body = jsonBody.getBytes();
        } else if (params != null && params.size() > 0)
            body = encodeParameters(params, getParamsEncoding());
        return body;
    }

    @Override
    public String getBodyContentType() {
        return jsonBody != null ? JSON_BODY_CONTENT_TYPE : FORM_PARAMS_BODY_CONTENT_TYPE;
    }


    @Override
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Form-encodes the parameters as key=value pairs joined by '&', both URL-encoded.
     */
    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        // Entries follow HashMap iteration order. For example, {a=1, b=x y} becomes "a=1&b=x+y",
        // because URLEncoder turns spaces into '+'.
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (encodedParams.length() > 0)
                    encodedParams.append('&');
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, e);
        }
    }

}
