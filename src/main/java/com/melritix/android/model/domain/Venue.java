/*
 * Describes a server-side place with display texts, optional coordinates and a nested street
 * address, all filled by Gson and carried in parcels. writeToParcel writes the four strings, then
 * the Location, then the Address, and the Parcel constructor reads them in the same sequence.
 * Coordinates and address are nested Parcelables that write their own fields inside the parent's
 * parcel, and either may be null. Setters for the place id, coordinates and address let code fill
 * in a Venue built locally.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A place known to the server, keyed by its Google place id. Subclasses write their own fields
 * after these in the parcel.
 */
public class Venue implements Parcelable {

    /**
     * Always builds a plain Venue. A subclass needs its own CREATOR so that its appended fields
     * are read back.
     */
    public static final Parcelable.Creator<Venue> CREATOR = new Parcelable.Creator<Venue>() {
        public Venue createFromParcel(Parcel parcel) {
            return new Venue(parcel);
        }

        public Venue[] newArray(int size) {
            return new Venue[size];
        }
    };

    @SerializedName("googlePlaceId")
    private String googlePlaceId;

    @SerializedName("name")
    private String name;

    @SerializedName("title")
    private String title;

    @SerializedName("subtitle")
    private String subtitle;

    /**
     * Null when the JSON has no "coordinates" object. There is no default instance, so callers of
     * getCoordinates can receive null.
     */
    @SerializedName("coordinates")
    private Location coordinates;

    @SerializedName("address")
    private Address address;

    public Venue() {
    }

    public Venue(Parcel parcel) {
        // Reads in the order writeToParcel writes. Coordinates and address come back null if they
        // were null when written.
        googlePlaceId = parcel.readString();
        name = parcel.readString();
        title = parcel.readString();
        subtitle = parcel.readString();
        // The class loader lets readParcelable find Location's CREATOR, and the same applies to
        // Address on the next line.
        coordinates = parcel.readParcelable(Location.class.getClassLoader());
        address = parcel.readParcelable(Address.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(googlePlaceId);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeParcelable(coordinates, flags);
        dest.writeParcelable(address, flags);
    }

    public String getGooglePlaceId() {
        return googlePlaceId;
    }

    public void setGooglePlaceId(String googlePlaceId) {
        this.googlePlaceId = googlePlaceId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Location getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Location coordinates) {
        this.coordinates = coordinates;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Street address parts; formatted is the server's one-line address.
     */
    public static class Address implements Parcelable {

        /**
         * Kept as the string sent under "no". Nothing here parses it as a number.
         */
        @SerializedName("no")
        private String no;

        @SerializedName("street")
        private String street;

        @SerializedName("city")
        private String city;

        @SerializedName("formatted")
        private String formatted;

        public Address() {
        }

        public Address(Parcel in) {
            // Reads no, street, city and formatted in the order writeToParcel writes them. This
            // layout sits inside the Venue's parcel, after the coordinates.
            no = in.readString();
            street = in.readString();
            city = in.readString();
            formatted = in.readString();
        }

        public String getNo() {
            return no;
        }

        public String getStreet() {
            return street;
        }

        public String getCity() {
            return city;
        }

        public String getFormatted() {
            return formatted;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(no);
            dest.writeString(street);
            dest.writeString(city);
            dest.writeString(formatted);
        }

        /**
         * Used by Venue's readParcelable to rebuild the nested address.
         */
        public static final Creator<Address> CREATOR = new Creator<Address>() {
            public Address createFromParcel(Parcel source) {
                return new Address(source);
            }

            public Address[] newArray(int size) {
                return new Address[size];
            }
        };
    }
}
