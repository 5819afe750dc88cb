/*
 * Holds one schedule row parsed from JSON by Gson and passed between components as a Parcelable.
 * The four strings travel in a fixed order (city, neighborhood, days, hours), which writeToParcel
 * and the Parcel constructor must keep identical.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the fulfillment schedule: a city's neighborhood with the days and hours it is
 * served.
 */
public class FulfilledItem implements Parcelable {

    @SerializedName("city")
    private String city;

    @SerializedName("neighborhood")
    private String neighborhood;

    /**
     * Days and hours are kept as the server's text. Nothing here parses them into dates or times.
     */
    @SerializedName("days")
    private String days;

    @SerializedName("hours")
    private String hours;

    public FulfilledItem() {
    }

    public FulfilledItem(Parcel source) {
        // Reads in the exact order writeToParcel writes. Since all four values are strings, a
        // swapped pair would silently put, for example, the days text into neighborhood.
        city = source.readString();
        neighborhood = source.readString();
        days = source.readString();
        hours = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(neighborhood);
        dest.writeString(days);
        dest.writeString(hours);
    }

    public static final Creator<FulfilledItem> CREATOR = new Creator<FulfilledItem>() {
        public FulfilledItem createFromParcel(Parcel source) {
            return new FulfilledItem(source);
        }

        public FulfilledItem[] newArray(int size) {
            return new FulfilledItem[size];
        }
    };

    public String getCity() {
        return city;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getDays() {
        return days;
    }

    public String getHours() {
        return hours;
    }
}
