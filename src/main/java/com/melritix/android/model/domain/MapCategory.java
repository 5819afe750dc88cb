/*
 * Describes a map category with an id, a name and a list of Google type strings under glTypes,
 * parsed by Gson and passed as a Parcelable. The list field starts as an empty ArrayList. The
 * Parcel constructor fills that list in place after reading id and name, in the order
 * writeToParcel uses.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MapCategory implements Parcelable {

    @SerializedName("_id")
    String id;

    @SerializedName("name")
    String name;

    @SerializedName("glTypes")
    List<String> googleCategories = new ArrayList<>();

    public MapCategory(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // readStringList fills the list it is given rather than returning one, so the field
        // initializer must already have created it; with a null list this call would throw.
        in.readStringList(googleCategories);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getGoogleCategories() {
        return googleCategories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeStringList(this.googleCategories);
    }

    public static final Parcelable.Creator<MapCategory> CREATOR = new Parcelable.Creator<MapCategory>() {
        @Override
        public MapCategory createFromParcel(Parcel source) {
            return new MapCategory(source);
        }
        @Override
        public MapCategory[] newArray(int size) {
            return new MapCategory[size];
        }
    };
}
