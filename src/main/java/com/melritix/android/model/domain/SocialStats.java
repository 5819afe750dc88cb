/*
 * Follower, post and public photo counts, a following flag and the time of the last post, filled
 * by Gson and carried as a Parcelable. The parcel constructor reads the three ints, the boolean
 * and the date in the order writeToParcel writes them.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.util.ParcelableUtils;

import java.util.Date;

public class SocialStats implements Parcelable {

    // Data
    @SerializedName("followers")
    private int followers;
    @SerializedName("posts")
    private int posts;
    @SerializedName("publicPhotos")
    private int publicPhotos;
    @SerializedName("isFollowing")
    private boolean isFollowing;
    @SerializedName("lastPostTs")
    private Date lastPostTs;

    // Construction
    public SocialStats() {
        // super() here is Object's constructor; all counts start at 0, the flag at false and the
        // date at null.
        super();
    }

    public SocialStats(final Parcel source) {
        this.followers = source.readInt();
        this.posts = source.readInt();
        this.publicPhotos = source.readInt();

        // The boolean and the date go through ParcelableUtils helpers, so the matching
        // writeBoolean and setDateToParcel calls must keep the same order and position.
        this.isFollowing = ParcelableUtils.readBoolean(source);
        this.lastPostTs = ParcelableUtils.getDateFromParcel(source);
    }

    // Parcelable Implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.followers);
        dest.writeInt(this.posts);
        dest.writeInt(this.publicPhotos);

        ParcelableUtils.writeBoolean(dest, this.isFollowing);
        ParcelableUtils.setDateToParcel(dest, this.lastPostTs);
    }

    public static final Creator<SocialStats> CREATOR = new Creator<SocialStats>() {
        public SocialStats createFromParcel(final Parcel source) {
            return new SocialStats(source);
        }

        public SocialStats[] newArray(final int size) {
            return new SocialStats[size];
        }
    };

    // Getter and Setter
    public int getFollowers() {
        return followers;
    }

    public void setFollowers(final int followers) {
        this.followers = followers;
    }

    public int getPosts() {
        return posts;
    }

    public void setPosts(final int posts) {
        this.posts = posts;
    }

    public int getPublicPhotos() {
        return publicPhotos;
    }

    public void setPublicPhotos(int publicPhotos) {
        this.publicPhotos = publicPhotos;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    /**
     * Returns epoch milliseconds from Date.getTime, or 0 when no last post time is set, so callers
     * always get a plain number; a date one second after the epoch gives 1000.
     */
    public long getLastPostTs() {
        return lastPostTs != null ? lastPostTs.getTime() : 0;
    }

}
