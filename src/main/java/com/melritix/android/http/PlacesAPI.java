/*
 * Defines place lookups: nearby search, text search, place details and reverse geocoding. Each has
 * a blocking form that returns the result or throws ApiException, and an async form that reports
 * to a RequestListener. connect and disconnect control the underlying transport. Search results
 * come as a Pair of places and a String.
 */
package com.melritix.android.http;

import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.model.domain.Place;
import com.melritix.android.model.domain.location.GeoDecodedLocation;

import java.util.List;

public interface PlacesAPI {


    /**
     * GooglePlacesAPI writes these values straight into the radius query parameter, which the
     * Places service reads in meters: 200, 1000 and 10000.
     */
    final static long RANGE_100M = 200L;
    final static long RANGE_NEARBY = 1000L;
    final static long RANGE_10KM = 10000L;


    Pair<List<Place>, String> nearbySearch(LatLng center, String nextPageToken, long range) throws ApiException;
    void nearbySearchAsync(LatLng center, String nextPageToken, RequestListener<Pair<List<Place>, String>> listener, long range);


    Pair<List<Place>, String> textSearch(LatLng center, String query, String nextPageToken, String types, long range) throws ApiException;
    void textSearchAsync(LatLng center, String query, String nextPageToken, String types, RequestListener<Pair<List<Place>, String>> listener, long range);


    GeoDetails getPlaceDetails(String placeId) throws ApiException;
    void getPlaceDetailsAsync(String placeId, RequestListener<GeoDetails> listener);



    GeoDecodedLocation getGeoDecodedLocation(LatLng center) throws ApiException;
    void getGeoDecodedLocationAsync(LatLng center, RequestListener<GeoDecodedLocation> listener);


    void connect();
    void disconnect();
}
