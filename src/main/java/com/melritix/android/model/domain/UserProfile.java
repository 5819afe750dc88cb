/*
 * Extends Profile with four editable strings for the logged-in user's own account, all filled by
 * Gson from one JSON object. writeToParcel first lets Profile write picture and phone, then
 * appends country code, bio, website and city. The Parcel constructor mirrors that order.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user's profile: the public part plus country code, bio, website and city. The
 * parent's fields come first in the parcel.
 */
public class UserProfile extends Profile implements Parcelable {

    /**
     * Sent separately from Profile's phone. This class never joins the two values.
     */
    @SerializedName("phoneCtryCode")
    private String phoneCountryCode;

    @SerializedName("bio")
    private String bio;

    @SerializedName("website")
    private String website;

    @SerializedName("city")
    private String city;

    public UserProfile() {
        super();
    }

    public UserProfile(Parcel in) {
        // Consumes picture and phone first. The four reads after it must follow the write order
        // exactly, because all are strings and a swap would go unnoticed.
        super(in);
        phoneCountryCode = in.readString();
        bio = in.readString();
        website = in.readString();
        city = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(phoneCountryCode);
        dest.writeString(bio);
        dest.writeString(website);
        dest.writeString(city);
    }

    /**
     * Required so that a parcelled UserProfile comes back with its extra fields. Profile.CREATOR
     * would read only the first two strings.
     */
    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        public UserProfile createFromParcel(Parcel source) {
            return new UserProfile(source);
        }

        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
