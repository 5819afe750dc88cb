/*
 * Adapts a prediction from Google's autocomplete JSON to the Place interface, and round-trips it
 * through both parcels and database rows. Gson fills id from "place_id" and description from
 * "description", and the description also serves as the display name. toContentValues writes only
 * "id" and "name", and the Cursor constructor reads back exactly those columns.
 */
package com.melritix.android.model.domain;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A Google autocomplete prediction as a Place. It has no coordinates, so it is stored without
 * latitude and longitude and read back from such rows.
 */
public class SuggestedGooglePlace implements Place {

    public static final Parcelable.Creator<SuggestedGooglePlace> CREATOR = new Parcelable.Creator<SuggestedGooglePlace>() {
        public SuggestedGooglePlace createFromParcel(Parcel in) {
            return new SuggestedGooglePlace(in);
        }

        public SuggestedGooglePlace[] newArray(int size) {
            return new SuggestedGooglePlace[size];
        }
    };

    @SerializedName("place_id")
    private String id;

    @SerializedName("description")
    private String description;

    public SuggestedGooglePlace() {
        super();
    }

    public SuggestedGooglePlace(Parcel in) {
        // Reads id then description, the order writeToParcel writes them.
        id = in.readString();
        description = in.readString();
    }

    /**
     * Expects columns "id" and "name", the keys toContentValues writes.
     */
    public SuggestedGooglePlace(Cursor cursor) {
        // getColumnIndex gives -1 for a column the cursor lacks, so the row must come from a query
        // that selects both columns.
        id = cursor.getString(cursor.getColumnIndex("id"));
        description = cursor.getString(cursor.getColumnIndex("name"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(description);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return description;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        // The description goes under the "name" column, which is where the Cursor constructor
        // reads it back from.
        cv.put("name", description);
        return cv;
    }
}
