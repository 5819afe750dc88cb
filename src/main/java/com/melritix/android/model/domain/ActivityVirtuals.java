/*
 * Holds two values Gson reads from JSON, whether a following relation holds and a thumbnail URL,
 * and carries them across Parcel boundaries. The Parcel constructor reads in the same order
 * writeToParcel writes: boolean first, then string.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.util.ParcelableUtils;

public class ActivityVirtuals implements Parcelable {

    /**
     * The JSON key differs from the field name; getFollowingStatus and setFollowingStatus use the
     * field.
     */
    @SerializedName("isToUsrFollowingFromUsr")
    private boolean followingStatus;

    @SerializedName("mainThumb")
    private String thumbUrl;

    public ActivityVirtuals() {}

    public ActivityVirtuals(Parcel in) {
        // Swapping these two reads would mismatch the written order and decode the wrong value
        // into each field.
        followingStatus = ParcelableUtils.readBoolean(in);
        thumbUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelableUtils.writeBoolean(parcel, followingStatus);
        parcel.writeString(thumbUrl);
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR to rebuild instances; it delegates to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<ActivityVirtuals> CREATOR = new Parcelable.Creator<ActivityVirtuals>() {

        @Override
        public ActivityVirtuals createFromParcel(Parcel in) {
            return new ActivityVirtuals(in);
        }

        @Override
        public ActivityVirtuals[] newArray(int size) {
            return new ActivityVirtuals[size];
        }
    };

    public boolean getFollowingStatus() {
        return followingStatus;
    }

    public void setFollowingStatus(boolean followingStatus) {
        this.followingStatus = followingStatus;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
