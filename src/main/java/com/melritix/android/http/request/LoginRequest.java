/*
 * Logs in by POSTing to the login URL with the token as the single form field fbAccessToken. A
 * LoginParser reads the reply into a pair of a String and a User. Volley calls getParams to build
 * the form body, parseNetworkResponse to parse the reply, and then deliverResponse with the pair.
 * Decoding and parsing failures both become a VolleyError that reaches the same listener as error
 * listener.
 */
package com.melritix.android.http.request;

import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.melritix.android.http.ApiException;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.LoginParser;
import com.melritix.android.model.domain.User;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends Request<Pair<String, User>> {

    private String fbToken;
    private Response.Listener<Pair<String, User>> listener;

    public LoginRequest(String fbToken, RequestListener<Pair<String, User>> listener) {
        // The one listener serves as Volley's error listener here and as the success listener
        // through the field.
        super(Method.POST, Urls.login(), listener);
        this.fbToken = fbToken;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("fbAccessToken", fbToken);
        return params;
    }

    /**
     * A new LoginParser is made for each response. Charset and parser failures are folded into the
     * same VolleyError, so the listener cannot tell them apart.
     */
    @Override
    protected Response<Pair<String, User>> parseNetworkResponse(NetworkResponse response) {
        Response parsedResponse;
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            Pair<String, User> result = new LoginParser().parse(jsonString);
            parsedResponse = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            parsedResponse = Response.error(new VolleyError(response));
        } catch (ApiException e) {
            e.printStackTrace();
            parsedResponse = Response.error(new VolleyError(response));
        }
        return parsedResponse;
    }

    @Override
    protected void deliverResponse(Pair<String, User> response) {
        // There is no null check, so the listener given to the constructor must be non-null.
        listener.onResponse(response);
    }
}
