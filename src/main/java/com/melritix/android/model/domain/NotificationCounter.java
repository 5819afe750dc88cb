/*
 * An empty Parcelable kept only so a list of these can be held and parcelled. writeToParcel writes
 * no bytes and the Parcel constructor reads none, so restored instances are always new and empty.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notification counter of a job. The app reads none of its fields; it only keeps the list.
 */
public class NotificationCounter implements Parcelable {

    public NotificationCounter() {
    }

    /**
     * Reads nothing, to stay in step with writeToParcel. Any field added later must be written and
     * read in the same order.
     */
    public NotificationCounter(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<NotificationCounter> CREATOR = new Creator<NotificationCounter>() {
        public NotificationCounter createFromParcel(Parcel source) {
            return new NotificationCounter(source);
        }

        public NotificationCounter[] newArray(int size) {
            return new NotificationCounter[size];
        }
    };
}
