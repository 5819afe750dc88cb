/*
 * An empty Parcelable that exists only so a list of these can be held and passed in a parcel: it
 * writes no bytes, reads none, and every restored Flag is a fresh instance.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A flag on a job. The app reads none of its fields; it only keeps the list.
 */
public class Flag implements Parcelable {

    public Flag() {
    }

    /**
     * Reads nothing, to stay in step with writeToParcel. Any new field must be written and read
     * here in the same order.
     */
    public Flag(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Flag> CREATOR = new Creator<Flag>() {
        public Flag createFromParcel(Parcel source) {
            return new Flag(source);
        }

        public Flag[] newArray(int size) {
            return new Flag[size];
        }
    };
}
