/*
 * Holds one preset reward option, filled by Gson from "reward" and "msg" and passed between
 * components as a Parcelable. The amount travels as an int followed by the message string, and the
 * Parcel constructor reads them in that order.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A preset reward in whole dollars with its label, e.g. "5 coins".
 */
public class SuggestedReward implements Parcelable {

    /**
     * Stays 0 when the JSON lacks "reward". Gson rejects a value with a fraction such as 5.5
     * rather than rounding it into this int.
     */
    @SerializedName("reward")
    private int reward;

    @SerializedName("msg")
    private String message;

    public SuggestedReward() {
    }

    public SuggestedReward(Parcel in) {
        reward = in.readInt();
        message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(reward);
        dest.writeString(message);
    }

    public static final Creator<SuggestedReward> CREATOR = new Creator<SuggestedReward>() {
        public SuggestedReward createFromParcel(Parcel source) {
            return new SuggestedReward(source);
        }

        public SuggestedReward[] newArray(int size) {
            return new SuggestedReward[size];
        }
    };

    public int getReward() {
        return reward;
    }

    public String getMessage() {
        return message;
    }
}
