/*
 * Holds the map's current search filter so it can be parcelled and restored with its screen. The
 * category and the query travel through the parcel in that order. clear resets both to null, which
 * makes hasCategory return false.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Map search state: an optional category and an optional text query. Local only.
 */
public class MapFilter implements Parcelable {

    private MapCategory category;

    private String query;

    public MapFilter() {
    }

    public MapFilter(Parcel in) {
        // readParcelable returns null when null was written, so a filter without a category comes
        // back without one.
        category = in.readParcelable(MapCategory.class.getClassLoader());
        query = in.readString();
    }

    public boolean hasCategory() {
        // Tests only the category. A filter holding just a query still returns false.
        return category != null;
    }

    public MapCategory getCategory() {
        return category;
    }

    public void setCategory(MapCategory category) {
        this.category = category;
    }

    public String getQuery() {
        return query;
    }

    public void clear() {
        category = null;
        query = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(category, flags);
        dest.writeString(query);
    }

    public static final Creator<MapFilter> CREATOR = new Creator<MapFilter>() {
        public MapFilter createFromParcel(Parcel source) {
            return new MapFilter(source);
        }

        public MapFilter[] newArray(int size) {
            return new MapFilter[size];
        }
    };
}
