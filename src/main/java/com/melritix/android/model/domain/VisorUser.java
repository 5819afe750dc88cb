/*
 * Wraps a GeneralUser with an optional JobAlert and a location; VisorJob uses it for the creator
 * and the claimer. All three values are sent through parcels. The alert is preceded by a presence
 * flag, so an absent alert costs only that flag.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.util.ParcelableUtils;

/**
 * Visor user
 */
public class VisorUser implements Parcelable{

    @SerializedName("_user")
    private GeneralUser user;

    @SerializedName("alert")
    private JobAlert alert;

    @SerializedName("geo")
    private Location geo;

    public VisorUser(){

    }

    public VisorUser(Parcel parcel) {
        user = parcel.readParcelable(GeneralUser.class.getClassLoader());
        geo = parcel.readParcelable(Location.class.getClassLoader());

        // A boolean written by writeToParcel says whether an alert follows. When it is false
        // nothing more is read and alert stays null.
        boolean hasAlert = ParcelableUtils.readBoolean(parcel);
        if(hasAlert) {
            alert = parcel.readParcelable(JobAlert.class.getClassLoader());
        }
    }

    public GeneralUser getUser() {
        return user;
    }

    public void setUser(GeneralUser user) {
        this.user = user;
    }

    public JobAlert getAlert() {
        return alert;
    }

    @Nullable
    public Location getGeo() {
        return geo;
    }

    public void setGeo(Location geo) {
        this.geo = geo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeParcelable(user, flags);
        dest.writeParcelable(geo, flags);

        // The presence flag goes first so the constructor knows whether to read an alert. user and
        // geo are written directly, with no such flag.
        if(alert != null) {
            ParcelableUtils.writeBoolean(dest, true);
            dest.writeParcelable(alert, flags);
        }
        else {
            ParcelableUtils.writeBoolean(dest, false);
        }
    }

    public static final Parcelable.Creator<VisorUser> CREATOR = new Parcelable.Creator<VisorUser>() {
        public VisorUser createFromParcel(Parcel in) {
            return new VisorUser(in);
        }

        public VisorUser[] newArray(int size) {
            return new VisorUser[size];
        }
    };
}
