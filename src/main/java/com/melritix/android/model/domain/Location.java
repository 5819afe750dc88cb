/*
 * Holds a coordinate pair, filled by Gson from "lat"/"lng" or set in code, and converts it to the
 * Maps LatLng type. As a Parcelable it writes latitude then longitude as two doubles, and the
 * Parcel constructor reads them in that order.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * A latitude/longitude pair. The keys are Google's "lat" and "lng", so the same class reads both
 * Google geometry and the server's coordinates.
 */
public class Location implements Parcelable {

    @SerializedName("lat")
    private double latitude;

    @SerializedName("lng")
    private double longitude;

    /**
     * Both coordinates default to 0.0, so an empty Location points at 0,0 rather than being marked
     * as unset.
     */
    public Location() {
    }

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Location(Parcel in) {
        // Latitude must be read first, matching writeToParcel. Both values are doubles, so a swap
        // would not fail; it would only move the point.
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public LatLng getLatLng() {
        // Builds a new LatLng on each call. Later setter changes show up in later calls but not in
        // LatLng objects already returned.
        return new LatLng(latitude, longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
