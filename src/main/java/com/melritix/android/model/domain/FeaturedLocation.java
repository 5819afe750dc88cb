/*
 * A Venue with an extra followed flag, carried through a Parcel in the same way as a Venue.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class FeaturedLocation extends Venue implements Parcelable {

    /**
     * Starts false and is changed only through setFollowed.
     */
    private boolean isFollowed = false;

    public FeaturedLocation() {}

    /**
     * Copies only coordinates, place id and address from the given venue; other Venue fields are
     * not taken over.
     */
    public FeaturedLocation(Venue location) {
        setCoordinates(location.getCoordinates());
        setGooglePlaceId(location.getGooglePlaceId());
        setAddress(location.getAddress());
    }

    public FeaturedLocation(Parcel in) {
        super(in);
    }

    /**
     * Writes only the Venue fields, matching the Parcel constructor, which reads only through
     * super.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }

    public static final Parcelable.Creator<FeaturedLocation> CREATOR = new Parcelable.Creator<FeaturedLocation>() {

        @Override
        public FeaturedLocation createFromParcel(Parcel in) {
            return new FeaturedLocation(in);
        }

        @Override
        public FeaturedLocation[] newArray(int size) {
            return new FeaturedLocation[size];
        }
    };

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }
}
