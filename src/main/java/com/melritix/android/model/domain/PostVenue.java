/*
 * Venue that also carries its own post title and subtitle, parcelled after the Venue fields.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PostVenue extends Venue implements Parcelable {
    // Data
    @SerializedName("postTitle")
    private String postTitle;
    @SerializedName("postSubtitle")
    private String postSubtitle;

    // Construction
    public PostVenue() {
        super();
    }

    /**
     * Title and subtitle of the given venue become the post title and subtitle, and only
     * coordinates, Google place id and address are copied through the setters; other Venue state
     * keeps what the no-argument super constructor sets.
     */
    public PostVenue(final Venue location) {
        super();

        postTitle = location.getTitle();
        postSubtitle = location.getSubtitle();

        setCoordinates(location.getCoordinates());
        setGooglePlaceId(location.getGooglePlaceId());
        setAddress(location.getAddress());
    }

    public PostVenue(final Parcel source) {
        // super reads the Venue fields first, so the two strings must come after them, matching
        // writeToParcel, which calls super before writing them.
        super(source);

        this.postTitle = source.readString();
        this.postSubtitle = source.readString();
    }

    // Parcelable Implementation
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(this.postTitle);
        dest.writeString(this.postSubtitle);
    }

    public static final Creator<PostVenue> CREATOR = new Creator<PostVenue>() {
        public PostVenue createFromParcel(final Parcel source) {
            return new PostVenue(source);
        }

        public PostVenue[] newArray(final int size) {
            return new PostVenue[size];
        }
    };

    // Getter and Setter
    public String getPostSubtitle() {
        return postSubtitle;
    }

    public void setPostSubtitle(String postSubtitle) {
        this.postSubtitle = postSubtitle;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }
}
