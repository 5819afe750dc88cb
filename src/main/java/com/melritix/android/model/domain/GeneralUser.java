/*
 * Carries a user's public identity between Gson-parsed JSON, UI code and parcels. Gson fills the
 * id, names and profile from their JSON keys. isFollowed starts false and is changed by
 * setFollowed. writeToParcel writes all five fields in a fixed order, which subclasses such as
 * Friend extend by calling super first and appending their own.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.util.ParcelableUtils;

/**
 * Public view of a user: id, names and profile. Subclasses write their own fields after these in
 * the parcel.
 */
public class GeneralUser implements Parcelable {

    @SerializedName("_id")
    private String id;

    @SerializedName("userName")
    private String userName;

    @SerializedName("name")
    private String name;

    /**
     * Starts as an empty Profile, so getProfile is non-null for users built in code or parsed
     * without a "profile" key.
     */
    @SerializedName("profile")
    private Profile profile = new Profile();

    /**
     * Local follow state, toggled by the UI.
     */
    private boolean isFollowed = false;

    public GeneralUser() {
    }

    /**
     * Leaves profile as the empty default and isFollowed false.
     */
    public GeneralUser(String id, String userName, String name) {
        this.id = id;
        this.userName = userName;
        this.name = name;
    }

    public GeneralUser(Parcel in) {
        id = in.readString();
        userName = in.readString();
        name = in.readString();
        profile = in.readParcelable(Profile.class.getClassLoader());
        // Pairs with ParcelableUtils.writeBoolean in writeToParcel. It is the last value of this
        // class, and any subclass fields follow it.
        isFollowed = ParcelableUtils.readBoolean(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userName);
        dest.writeString(name);
        dest.writeParcelable(profile, flags);
        ParcelableUtils.writeBoolean(dest, isFollowed);
    }

    /**
     * Always builds a plain GeneralUser. Friend declares its own CREATOR to read its longer
     * layout.
     */
    public static final Parcelable.Creator<GeneralUser> CREATOR = new Parcelable.Creator<GeneralUser>() {
        public GeneralUser createFromParcel(Parcel in) {
            return new GeneralUser(in);
        }

        public GeneralUser[] newArray(int size) {
            return new GeneralUser[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public Profile getProfile() {
        return profile;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }
}
