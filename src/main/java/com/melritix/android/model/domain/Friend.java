/*
 * Extends the public user view with an email and a SocialVirtual block, both filled by Gson and
 * carried in parcels. writeToParcel lets GeneralUser write its fields first, then appends email
 * and virtual, and the Parcel constructor reads them back in that order.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A suggested or contact user with an email and whether the current user follows them. The
 * parent's fields come first in the parcel.
 */
public class Friend extends GeneralUser implements Parcelable {

    @SerializedName("email")
    private String email;

    /**
     * Starts as an empty SocialVirtual, so getVirtual is non-null for a Friend built in code or
     * parsed from JSON without a "virtual" key.
     */
    @SerializedName("virtual")
    private SocialVirtual virtual = new SocialVirtual();

    public Friend() {
        super();
    }

    public Friend(Parcel in) {
        // Must run first, because GeneralUser's fields lie at the front of the parcel. Reading
        // email before it would take the id string instead.
        super(in);
        email = in.readString();
        // readParcelable restores whatever was written, so this replaces the default instance from
        // the field initialiser.
        virtual = in.readParcelable(SocialVirtual.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(email);
        dest.writeParcelable(virtual, flags);
    }

    public static final Creator<Friend> CREATOR = new Creator<Friend>() {
        public Friend createFromParcel(Parcel source) {
            return new Friend(source);
        }

        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public SocialVirtual getVirtual() {
        return virtual;
    }
}
