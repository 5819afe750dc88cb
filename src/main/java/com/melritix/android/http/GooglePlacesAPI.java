/*
 * Builds Google Maps web-service URLs for nearby search, autocomplete-based text search, place
 * details and reverse geocoding, and queues them as GET ApiRequests on the shared Volley
 * RequestQueue with one parser per endpoint. Each operation has a blocking form and an async form.
 * The blocking form waits on a RequestFuture and wraps failures in ApiException, and the async
 * form reports to a RequestListener. Before queuing, every method cancels pending requests
 * carrying its endpoint's tag, so only the latest request of each kind stays live. connect starts
 * the queue; disconnect cancels everything and stops it.
 */
package com.melritix.android.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.melritix.android.R;
import com.melritix.android.http.parser.ApiParser;
import com.melritix.android.http.parser.GoogleGeodecodeParser;
import com.melritix.android.http.parser.GooglePlaceDetailsParser;
import com.melritix.android.http.parser.GooglePlacesParser;
import com.melritix.android.http.parser.GoogleSuggestionsParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.http.request.RequestFuture;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.model.domain.Place;
import com.melritix.android.model.domain.location.GeoDecodedLocation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

public class GooglePlacesAPI implements PlacesAPI {

    private static final String TAG = GooglePlacesAPI.class.getSimpleName();
    /**
     * cancelAll with one of these tags drops only pending requests of that kind, so nearby, text,
     * details and geocode requests never cancel one another.
     */
    private final static String TAG_NEARBYSEARCH = "nearbysearch_request";
    private final static String TAG_TEXTSEARCH = "textsearch_request";
    private static final String TAG_DETAILS = "details_request";
    private final static String TAG_AUTOCOMPLETE = "autocomplete_request";
    private final static String TAG_GEOCODE = "geocode_request";

    /**
     * Each path ends in '?' and is appended to the base URL string resource, with query parameters
     * following directly.
     */
    private static final String URL_DETAILS = "/maps/api/place/details/json?";
    private static final String URL_AUTOCOMPLETE = "/maps/api/place/autocomplete/json?";
    private static final String URL_TEXTSEARCH = "/maps/api/place/textsearch/json?";
    private static final String URL_NEARBY = "/maps/api/place/nearbysearch/json?";
    private static final String URL_GEOCODE = "/maps/api/geocode/json?";

    RequestQueue requestQueue;
    Context context;

    @Inject
    public GooglePlacesAPI(Context context, RequestQueue requestQueue) {
        this.context = context;
        this.requestQueue = requestQueue;
    }

    /**
     * Blocks the calling thread on future.get until the request finishes. URL encoding,
     * interruption and execution failures are printed and rethrown as ApiException.
     */
    @Override
    public Pair<List<Place>, String> nearbySearch(LatLng center, String nextPageToken, long radius) throws ApiException {
        try {
            String locationbuilderUrl = buildNearbyRequestUrl(center, nextPageToken, radius);
            RequestFuture<Pair<List<Place>, String>> future = RequestFuture.newFuture();
            // Cancelling by tag before adding means only the newest nearby request, sync or async,
            // can still deliver, because Volley delivers no response for a cancelled request.
            requestQueue.cancelAll(TAG_NEARBYSEARCH);
            // The raw ApiParser cast bypasses generic checking, so nothing at compile time ties
            // GooglePlacesParser's output to Pair<List<Place>, String>.
            requestQueue.add(new ApiRequest<Pair<List<Place>, String>>(Request.Method.GET, locationbuilderUrl,
                    future, (ApiParser) new GooglePlacesParser())
                    .withTag(TAG_NEARBYSEARCH));

            return future.get();

        } catch (UnsupportedEncodingException | InterruptedException | ExecutionException e) {
            e.printStackTrace();
            throw new ApiException(e);
        }
    }

    /**
     * Returns at once, and the listener later gets the parsed pair or a VolleyError. A URL
     * encoding failure is reported to the listener synchronously, on the calling thread.
     */
    @Override
    public void nearbySearchAsync(LatLng center, String nextPageToken,
                                  RequestListener<Pair<List<Place>, String>> listener, long radius) {
        try {
            String locationbuilderUrl = buildNearbyRequestUrl(center, nextPageToken, radius);
            requestQueue.cancelAll(TAG_NEARBYSEARCH);
            requestQueue.add(new ApiRequest<Pair<List<Place>, String>>(
                    Request.Method.GET, locationbuilderUrl,
                    listener, (ApiParser) new GooglePlacesParser())
                    .withTag(TAG_NEARBYSEARCH));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            listener.onErrorResponse(new VolleyError(e.getMessage(), e.getCause()));
        }
    }

    /**
     * Follows the same flow as nearbySearch, but with buildTextSearchUrl, GoogleSuggestionsParser
     * and TAG_TEXTSEARCH.
     */
    @Override
    public Pair<List<Place>, String> textSearch(LatLng center, String query, String nextPageToken, String types, long radius) throws ApiException{
        try {
            String locationbuilderUrl = buildTextSearchUrl(center, query, nextPageToken, types, radius);
            RequestFuture<Pair<List<Place>, String>> future = RequestFuture.newFuture();
            requestQueue.cancelAll(TAG_TEXTSEARCH);
            requestQueue.add(new ApiRequest<Pair<List<Place>, String>>(Request.Method.GET, locationbuilderUrl, future, (ApiParser) new GoogleSuggestionsParser())
                            .withTag(TAG_TEXTSEARCH));

            return future.get();

        } catch (UnsupportedEncodingException | InterruptedException | ExecutionException e) {
            e.printStackTrace();
            throw new ApiException(e);
        }
    }

    @Override
    public void textSearchAsync(LatLng center, String query, String nextPageToken, String types,
                                RequestListener<Pair<List<Place>, String>> listener, long radius) {
        try {
            String locationbuilderUrl = buildTextSearchUrl(center, query, nextPageToken, types, radius);
            requestQueue.cancelAll(TAG_TEXTSEARCH);
            requestQueue.add(new ApiRequest<Pair<List<Place>, String>>(
                    Request.Method.GET, locationbuilderUrl, listener,
                    (ApiParser) new GoogleSuggestionsParser())
                    .withTag(TAG_TEXTSEARCH));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            listener.onErrorResponse(new VolleyError(e.getMessage(), e.getCause()));
        }
    }

    @Override
    public GeoDetails getPlaceDetails(String placeId) throws ApiException {
        String locationbuilderUrl = buildGetDetailsUrl(placeId);
        return getPlaceDetailsFrom(locationbuilderUrl);
    }

    @Override
    public void getPlaceDetailsAsync(String placeId, RequestListener<GeoDetails> listener) {
        String locationbuilderUrl = buildGetDetailsUrl(placeId);
        getPlaceDetailsAsyncFrom(locationbuilderUrl, listener);
    }

    /**
     * The request is queued outside the try, so only the wait is guarded. center must be non-null
     * because buildGeodecodeUrl reads its coordinates. The parser gets false here and true in the
     * async form.
     */
    @Override
    public GeoDecodedLocation getGeoDecodedLocation(LatLng center) throws ApiException {
        String locationbuilderUrl = buildGeodecodeUrl(center);
        RequestFuture<GeoDecodedLocation> future = RequestFuture.newFuture();
        requestQueue.cancelAll(TAG_GEOCODE);
        requestQueue.add(new ApiRequest<GeoDecodedLocation>(Request.Method.GET, locationbuilderUrl,
                future, new GoogleGeodecodeParser(false))
                .withTag(TAG_GEOCODE));
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            throw new ApiException(e);
        }
    }

    @Override
    public void getGeoDecodedLocationAsync(LatLng center, RequestListener<GeoDecodedLocation> listener) {
        String locationbuilderUrl = buildGeodecodeUrl(center);
        requestQueue.cancelAll(TAG_GEOCODE);
        requestQueue.add(new ApiRequest<GeoDecodedLocation>(Request.Method.GET, locationbuilderUrl,
                listener, new GoogleGeodecodeParser(true))
                .withTag(TAG_GEOCODE));
    }


    /**
     * getPlaceDetails is the only caller. This cancels pending details requests, queues one for
     * url and blocks for the parsed GeoDetails.
     */
    private GeoDetails getPlaceDetailsFrom(String url) throws ApiException {
        RequestFuture<GeoDetails> future = RequestFuture.newFuture();
        requestQueue.cancelAll(TAG_DETAILS);
        requestQueue.add(new ApiRequest<GeoDetails>(Request.Method.GET, url,
                future, new GooglePlaceDetailsParser())
                .withTag(TAG_DETAILS));
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            throw new ApiException(e);
        }
    }

    /**
     * Shares TAG_DETAILS with the blocking form, so a sync call and an async details call cancel
     * each other's pending request.
     */
    private void getPlaceDetailsAsyncFrom(String url, RequestListener<GeoDetails> listener) {
        requestQueue.cancelAll(TAG_DETAILS);
        requestQueue.add(new ApiRequest<GeoDetails>(Request.Method.GET, url,
                listener, new GooglePlaceDetailsParser())
                .withTag(TAG_DETAILS));
    }





    /**
     * RequestQueue.start stops any running dispatchers before starting new ones, so a repeated
     * connect restarts them rather than duplicating them.
     */
    @Override
    public void connect() {
        requestQueue.start();
    }

    @Override
    public void disconnect() {
        // Cancelling everything first, through the match-all filter, keeps pending requests from
        // delivering once the queue stops.
        requestQueue.cancelAll(RequestFilters.all());
        requestQueue.stop();
    }





    //NETWORK REQUEST URL BUILDERS
    private String buildNearbyRequestUrl(LatLng center,
                                         String nextPageToken, long radius) throws UnsupportedEncodingException {
        // Appends location and radius only when center is non-null, then sensor, an optional
        // pagetoken, the key resource and rankby. Example: center (45.0, 9.0), radius 1000 and no
        // token give nearbysearch/json?location=45.0,9.0&radius=1000&sensor=true&key= then the key
        // and &rankby=prominence.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(context.getString(R.string.google_api_base_url)).append(URL_NEARBY);
        String googleApiBrowserKey = context.getString(R.string.google_api_browser_key);

        if(center != null) {
            stringBuilder.append("location=");
            stringBuilder.append(center.latitude).append(",").append(center.longitude);
            stringBuilder.append("&radius=").append(radius);
        }

        stringBuilder.append("&sensor=true");

        // TextUtils.isEmpty is true for both null and "", so either one omits pagetoken. A present
        // token is UTF-8 URL-encoded.
        if(!TextUtils.isEmpty(nextPageToken)) {
            stringBuilder.append("&pagetoken=").append(URLEncoder.encode(nextPageToken, "UTF-8"));
        }

        stringBuilder.append("&key=").append(googleApiBrowserKey);

        stringBuilder.append("&rankby=prominence");

        return stringBuilder.toString();
    }

    /**
     * query is URL-encoded into input, and types goes in unencoded. Location and radius come last,
     * and only with a center. Example: query "pizza cafe", no token, types "establishment" and no
     * center give autocomplete/json?&sensor=true&input=pizza+cafe&types=establishment&key= then
     * the key.
     */
    private String buildTextSearchUrl(LatLng center, String query,
                                      String nextPageToken, String types, long radius) throws UnsupportedEncodingException {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(context.getString(R.string.google_api_base_url)).append(URL_AUTOCOMPLETE);
        String googleApiBrowserKey = context.getString(R.string.google_api_browser_key);
        stringBuilder.append("&sensor=true");

        if (!TextUtils.isEmpty(query)){
            stringBuilder.append("&input=").append(URLEncoder.encode(query, "UTF-8"));
        }

        if (!TextUtils.isEmpty(nextPageToken)){
            stringBuilder.append("&pagetoken=").append(URLEncoder.encode(nextPageToken, "UTF-8"));
        }
        if (!TextUtils.isEmpty(types)){
            stringBuilder.append("&types=").append(types);
        }
        stringBuilder.append("&key=").append(googleApiBrowserKey);

        if (center!=null){
            stringBuilder.append("&location=");
            stringBuilder.append(center.latitude).append(",").append(center.longitude);
            stringBuilder.append("&radius=").append(radius);
        }

        return stringBuilder.toString();
    }

    /**
     * placeId is appended without URL-encoding, so it must hold no characters needing escapes. For
     * example, ABC gives details/json?placeid=ABC&key= then the key.
     */
    private String buildGetDetailsUrl(String placeId) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(context.getString(R.string.google_api_base_url)).append(URL_DETAILS);
        String googleApiBrowserKey = context.getString(R.string.google_api_browser_key);

        stringBuilder.append("placeid=").append(placeId);
        stringBuilder.append("&key=").append(googleApiBrowserKey);


        return stringBuilder.toString();
    }

    /**
     * center must be non-null. Coordinates use Java's double formatting, so (45.5, 9.25) gives
     * geocode/json?latlng=45.5,9.25&key= then the key.
     */
    private String buildGeodecodeUrl(LatLng center) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(context.getString(R.string.google_api_base_url)).append(URL_GEOCODE);
        String googleApiBrowserKey = context.getString(R.string.google_api_browser_key);

        stringBuilder.append("latlng=").append(center.latitude).append(",").append(center.longitude);
        stringBuilder.append("&key=").append(googleApiBrowserKey);


        return stringBuilder.toString();
    }



}
