/*
 * Holds a single follow flag, filled by Gson from "isFollowing" or set locally, and passed as a
 * Parcelable. The flag goes through ParcelableUtils on both sides, so writeBoolean and readBoolean
 * must stay paired.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.util.ParcelableUtils;

/**
 * Whether the current user follows a venue.
 */
public class VenueStats implements Parcelable {

    /**
     * Defaults to false when the JSON lacks the key or the object is built in code.
     */
    @SerializedName("isFollowing")
    private boolean isFollowing;

    public VenueStats() {
    }

    public VenueStats(Parcel source) {
        isFollowing = ParcelableUtils.readBoolean(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtils.writeBoolean(dest, isFollowing);
    }

    public static final Creator<VenueStats> CREATOR = new Creator<VenueStats>() {
        public VenueStats createFromParcel(Parcel source) {
            return new VenueStats(source);
        }

        public VenueStats[] newArray(int size) {
            return new VenueStats[size];
        }
    };

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }
}
