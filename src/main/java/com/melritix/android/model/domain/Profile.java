/*
 * Holds a user's public profile fields, filled by Gson and passed as a Parcelable, with setters so
 * code can change them in place. writeToParcel writes picture then phone, and UserProfile appends
 * its own fields after these two, so the order is shared with the subclass.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Public part of a user's profile. picture is an absolute URL.
 */
public class Profile implements Parcelable {

    @SerializedName("picture")
    private String picture;

    @SerializedName("phone")
    private String phone;

    public Profile() {
    }

    public Profile(Parcel in) {
        // Must read picture then phone, the order writeToParcel uses. UserProfile calls this
        // before reading its extra strings, so changing the order here shifts every subclass
        // field.
        picture = in.readString();
        phone = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picture);
        dest.writeString(phone);
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        public Profile createFromParcel(Parcel source) {
            return new Profile(source);
        }

        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
