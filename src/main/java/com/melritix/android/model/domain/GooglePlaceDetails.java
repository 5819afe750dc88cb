/*
 * GeoDetails backed by plain fields set through setters. Address components are kept in a string
 * map that serves both as the components and as the POST parameters. The object is parcelled field
 * by field in a fixed order.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GooglePlaceDetails implements GeoDetails {

    private String id;

    private String formattedAddress;

    private Map<String, String> components;

    private Location location;

    private String name;

    public GooglePlaceDetails() {
        components = new HashMap<String, String>();
    }

    /**
     * this() creates a map that readHashMap then replaces; the read order must match
     * writeToParcel.
     */
    public GooglePlaceDetails(Parcel in) {
        this();
        id = in.readString();
        formattedAddress = in.readString();
        components = in.readHashMap(ClassLoader.getSystemClassLoader());
        location = in.readParcelable(Location.class.getClassLoader());
        name = in.readString();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getFormattedAddress() {
        return formattedAddress;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Returns the same map instance as getComponents, not a copy, so a change through one shows in
     * the other.
     */
    @Override
    public Map<String, String> toPostParams() {
        return components;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }


    @Override
    public Map<String,String> getComponents()
    {
        return components;
    }

    public void setComponents(Map<String, String> components) {
        this.components = components;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(formattedAddress);
        dest.writeMap(components);
        dest.writeParcelable(location, flags);
        dest.writeString(name);
    }

    public static final Creator<GooglePlaceDetails> CREATOR = new Creator<GooglePlaceDetails>() {
        public GooglePlaceDetails createFromParcel(Parcel source) {
            return new GooglePlaceDetails(source);
        }

        public GooglePlaceDetails[] newArray(int size) {
            return new GooglePlaceDetails[size];
        }


    };

    /**
     * Output is the formatted address followed by the component entries in brackets, for example
     * "Main St[city=X]". A null address prints as "null", and entry order follows the map's
     * iteration order.
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();

        b.append(formattedAddress);
        Object[] mapKeys = components.entrySet().toArray();
        b.append(Arrays.toString(mapKeys));

        return b.toString();
    }
}
