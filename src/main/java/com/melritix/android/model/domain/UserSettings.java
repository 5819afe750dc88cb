/*
 * Stores a user's auto-recharge choice and the nearby push and SMS notification switches with
 * their distances. Gson maps these from JSON, and they travel inside User's parcel and database
 * row. The Parcel constructor reads the three booleans through ParcelableUtils and then the two
 * floats, in the same order writeToParcel writes them, so the two must change together.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.util.ParcelableUtils;

public class UserSettings implements Parcelable {

    @SerializedName("autoRecharge")
    private boolean autoRecharge;

    @SerializedName("nearbyPushNot")
    private boolean pushChecked;

    @SerializedName("nearbySmsNot")
    private boolean smsChecked;

    /**
     * Kept as a float. User stores it as is in the push_distance column and reads it back with
     * getFloat.
     */
    @SerializedName("nearbyPushNotDist")
    private float pushDistance;

    @SerializedName("nearbySmsNotDist")
    private float smsDistance;

    public UserSettings(){

    }

    /**
     * Reads autoRecharge, pushChecked, smsChecked, then pushDistance and smsDistance. This is the
     * writeToParcel order, and any reorder must be made on both sides.
     */
    public UserSettings(Parcel in){
        autoRecharge = ParcelableUtils.readBoolean(in);
        pushChecked = ParcelableUtils.readBoolean(in);
        smsChecked = ParcelableUtils.readBoolean(in);
        pushDistance = in.readFloat();
        smsDistance = in.readFloat();
    }

    public static final Parcelable.Creator<UserSettings> CREATOR = new Parcelable.Creator<UserSettings>() {
        public UserSettings createFromParcel(Parcel in) {
            return new UserSettings(in);
        }

        public UserSettings[] newArray(int size) {
            return new UserSettings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go through the ParcelableUtils helper rather than a Parcel method, so the
     * constructor above must read them back with the matching helper.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtils.writeBoolean(dest, autoRecharge);
        ParcelableUtils.writeBoolean(dest, pushChecked);
        ParcelableUtils.writeBoolean(dest, smsChecked);
        dest.writeFloat(pushDistance);
        dest.writeFloat(smsDistance);
    }

    public boolean getAutoRecharge() {
        return autoRecharge;
    }

    public void setAutoRecharge(boolean autoRecharge) {
        this.autoRecharge = autoRecharge;
    }

    public boolean getSmsChecked() {
        return smsChecked;
    }

    public void setSmsChecked(boolean smsChecked) {
        this.smsChecked = smsChecked;
    }

    public boolean getPushChecked() {
        return pushChecked;
    }

    public void setPushChecked(boolean pushChecked) {
        this.pushChecked = pushChecked;
    }

    public float getSmsDistance() {
        return smsDistance;
    }

    public float getPushDistance() {
        return pushDistance;
    }

    public void setPushDistance(float pushDistance) {
        this.pushDistance = pushDistance;
    }

    public void setSmsDistance(float smsDistance) {
        this.smsDistance = smsDistance;
    }
}
