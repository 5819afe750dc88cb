/*
 * Holds one following flag, read from the "isFollowing" JSON key and carried as a Parcelable as a
 * single boolean through ParcelableUtils.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.util.ParcelableUtils;

public class SocialVirtual implements Parcelable {

    // Data
    @SerializedName("isFollowing")
    private boolean isFollowing;

    // Construction
    public SocialVirtual() {
        // Leaves isFollowing false until Gson or setFollowing sets it.
        super();
    }

    public SocialVirtual(final Parcel source) {
        // The parcel holds just this one value; any new field must be written and read at the same
        // position in both methods.
        this.isFollowing = ParcelableUtils.readBoolean(source);
    }

    // Parcelable Implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        ParcelableUtils.writeBoolean(dest, this.isFollowing);
    }

    public static final Creator<SocialVirtual> CREATOR = new Creator<SocialVirtual>() {
        public SocialVirtual createFromParcel(final Parcel source) {
            return new SocialVirtual(source);
        }

        public SocialVirtual[] newArray(final int size) {
            return new SocialVirtual[size];
        }
    };

    // Getter and Setter
    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }
}
