/*
 * Holds a job comment as Gson reads it from the server JSON, with fields mapped by
 * @SerializedName. It is also a Parcelable so it can be passed between components. The id has no
 * getter and is carried only through parceling.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.util.ParcelableUtils;

import java.util.Date;

/**
 * A public comment on a job.
 */
public class Comment implements Parcelable {

    @SerializedName("_id")
    private String id;

    @SerializedName("message")
    private String message;

    @SerializedName("creator")
    private GeneralUser creator;

    @SerializedName("createdDate")
    private Date createdDate;

    public Comment() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts every later field.
     */
    public Comment(Parcel in) {
        id = in.readString();
        message = in.readString();
        // GeneralUser's class loader is needed to rebuild the nested Parcelable.
        creator = in.readParcelable(GeneralUser.class.getClassLoader());
        createdDate = ParcelableUtils.getDateFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(message);
        dest.writeParcelable(creator, flags);
        // The date is written by ParcelableUtils and must be read back with getDateFromParcel, its
        // matching method.
        ParcelableUtils.setDateToParcel(dest, createdDate);
    }

    /**
     * Android uses this to rebuild a Comment, or an array of them, from a Parcel.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public GeneralUser getCreator() {
        return creator;
    }

    public Date getCreatedDate() {
        return createdDate;
    }
}
