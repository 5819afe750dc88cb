/*
 * A GeneralUser that also carries a geo Location, filled by Gson from "geo" and written to a
 * Parcel after the parent's fields.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GeneralNearbyUser extends GeneralUser implements Parcelable {

    public GeneralNearbyUser()
    {
        super();
    }

    public GeneralNearbyUser(Parcel in) 
    {
    	// The parent's fields come first in the Parcel, so super(in) must finish before geo is
    	// read, matching writeToParcel.
    	super(in);
    	geo = (Location)in.readParcelable(Location.class.getClassLoader());
	}

    
    
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		super.writeToParcel(dest, flags);
		dest.writeParcelable(geo, flags);
	}

	@SerializedName("geo")
    private Location geo;

    public Location getGeo() {
        return geo;
    }

    public void setGeo(Location geo) {
        this.geo = geo;
    }
    
    
    /**
     * Its own CREATOR makes unparcelling through this class yield the subclass with geo restored.
     */
    public static final Creator<GeneralNearbyUser> CREATOR = new Creator<GeneralNearbyUser>() 
    {
        public GeneralNearbyUser createFromParcel(Parcel source) 
        {
            return new GeneralNearbyUser(source);
        }

        public GeneralNearbyUser[] newArray(int size) {
            return new GeneralNearbyUser[size];
        }
    };
}
