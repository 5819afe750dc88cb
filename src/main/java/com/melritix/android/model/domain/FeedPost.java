/*
 * Post model with its photos, location, creator and flags, filled by Gson and moved through
 * Parcels. Photos sort by their order field. A post equals another post when their ids match
 * ignoring case, and the hash is built so that equal posts always share it.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.util.ParcelableUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedPost implements Parcelable {

    /**
     * A single photo; being Comparable lets a photo list be sorted by its order value.
     */
    public static class Photo implements Parcelable, Comparable<Photo> {

        int order;

        @SerializedName("path")
        String originalPath;
        @SerializedName("thumb")
        String thumbPath;

        public Photo(Parcel in) {
            order = in.readInt();
            originalPath = in.readString();
            thumbPath = in.readString();
        }

        public Photo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(order);
            dest.writeString(originalPath);
            dest.writeString(thumbPath);
        }

        public static final Creator<Photo> CREATOR = new Creator<FeedPost.Photo>() {

            @Override
            public Photo createFromParcel(Parcel source) {
                return new Photo(source);
            }

            @Override
            public Photo[] newArray(int size) {
                return new Photo[size];
            }
        };

        /**
         * Prefers the thumbnail, and a null or empty thumbPath falls back to originalPath: with
         * thumb "" and path "a.jpg" this returns "a.jpg".
         */
        public String getPhotoPath() {

            if (TextUtils.isEmpty(thumbPath)) {
                return originalPath;
            } else {
                return thumbPath;
            }
        }

        public String getOriginalPath() {
            return originalPath;
        }

        public String getThumbPath() {
            return thumbPath;
        }

        @Override
        public int compareTo(Photo another) {
            // Sorts ascending by order: a photo with order 2 against one with order 5 gives -3, so
            // the order-2 photo comes first.
            return order - another.order;
        }
    }

    @SerializedName("_id")
    private String id;

    @SerializedName("createdDate")
    private Date createdDate;

    @SerializedName("message")
    private String message;

    /**
     * Not annotated, so Gson maps it by the field name photos; the no-argument constructor seeds
     * it with an empty list.
     */
    private List<Photo> photos;

    @SerializedName("virtual")
    private FeedPostVirtuals virtuals;

    @SerializedName("loc")
    private PostVenue location;

    @SerializedName("creator")
    private GeneralUser creator;

    @SerializedName("pending")
    private boolean pending;

    @SerializedName("isPublic")
    private boolean isPublic;

    public FeedPost() {
        photos = new ArrayList<FeedPost.Photo>();
    }

    public FeedPost(Parcel in) {
        // Runs the no-argument constructor first so photos is a list before readTypedList appends
        // to it.
        this();
        id = in.readString();
        createdDate = ParcelableUtils.getDateFromParcel(in);
        message = in.readString();
        virtuals = in.readParcelable(FeedPostVirtuals.class.getClassLoader());
        location = in.readParcelable(PostVenue.class.getClassLoader());
        creator = in.readParcelable(GeneralUser.class.getClassLoader());
        pending = ParcelableUtils.readBoolean(in);
        isPublic = ParcelableUtils.readBoolean(in);

        // Photos are written last in writeToParcel, so they must be read last here.
        in.readTypedList(photos, Photo.CREATOR);
    }

    public boolean isPublic() {
        return isPublic;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        ParcelableUtils.setDateToParcel(dest, createdDate);
        dest.writeString(message);
        dest.writeParcelable(virtuals, flags);
        dest.writeParcelable(location, flags);
        dest.writeParcelable(creator, flags);
        ParcelableUtils.writeBoolean(dest, pending);
        ParcelableUtils.writeBoolean(dest, isPublic);

        dest.writeTypedList(photos);
    }

    public static final Creator<FeedPost> CREATOR = new Creator<FeedPost>() {
        public FeedPost createFromParcel(Parcel source) {
            return new FeedPost(source);
        }

        public FeedPost[] newArray(int size) {
            return new FeedPost[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    /**
     * True only for two or more photos; an empty list gives false.
     */
    public boolean isMultiPhoto() {
        return photos.size() > 1;
    }

    public FeedPostVirtuals getVirtuals() {
        return virtuals;
    }

    public void setVirtuals(FeedPostVirtuals virtuals) {
        this.virtuals = virtuals;
    }

    public PostVenue getLocation() {
        return location;
    }

    public void setLocation(PostVenue location) {
        this.location = location;
    }

    public GeneralUser getCreator() {
        return creator;
    }

    public void setCreator(GeneralUser creator) {
        this.creator = creator;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    @Override
    public boolean equals(Object o) {
        // Any object that is not a FeedPost falls back to Object identity.
        if (o instanceof FeedPost) {
            return id.equalsIgnoreCase(((FeedPost) o).getId());
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // equalsIgnoreCase only matches strings of equal length, so posts that are equal always
        // get the same hash; different ids of the same length collide.
        return id.length();
    }

}
