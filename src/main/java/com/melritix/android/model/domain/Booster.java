/*
 * Holds a single float reward that Gson reads from JSON key reward, carried through a Parcel as
 * one float.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Booster implements Parcelable {

    @SerializedName("reward")
    private float reward;

    public Booster() {}

    /**
     * Reads the one float writeToParcel wrote. An instance built by Gson through the no-arg
     * constructor keeps 0 when the JSON has no reward key.
     */
    public Booster(Parcel in) {
        reward = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float getReward() {
        return reward;
    }

    public void setReward(float reward) {
        this.reward = reward;
    }

    public static final Parcelable.Creator<Booster> CREATOR = new Parcelable.Creator<Booster>() {

        @Override
        public Booster createFromParcel(Parcel in) {
            return new Booster(in);
        }

        @Override
        public Booster[] newArray(int size) {
            return new Booster[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(reward);
    }
}
