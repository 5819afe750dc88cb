/*
 * Carries a feed post's values for one viewer, filled by Gson from JSON and passed between
 * components as a Parcelable. The like count and liked flag have setters so they can change in
 * place. The comment count and share URL are read-only here.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.util.ParcelableUtils;

/**
 * Per-viewer post data: like and comment counts, whether the viewer liked it, and the share path
 * appended to the web base URL.
 */
public class FeedPostVirtuals implements Parcelable {

    @SerializedName("likesCount")
    private int likesCount;

    @SerializedName("commentsCount")
    private int commentsCount;

    @SerializedName("isLiked")
    private boolean isLiked;

    @SerializedName("shareUrl")
    private String shareUrl;

    public FeedPostVirtuals() {
    }

    /**
     * Fields are read in the order writeToParcel writes them: two ints, then the boolean, then the
     * string.
     */
    public FeedPostVirtuals(Parcel source) {
        likesCount = source.readInt();
        commentsCount = source.readInt();
        // readBoolean here must pair with ParcelableUtils.writeBoolean below, so both sides use
        // the same encoding.
        isLiked = ParcelableUtils.readBoolean(source);
        shareUrl = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(likesCount);
        dest.writeInt(commentsCount);
        ParcelableUtils.writeBoolean(dest, isLiked);
        dest.writeString(shareUrl);
    }

    public static final Creator<FeedPostVirtuals> CREATOR = new Creator<FeedPostVirtuals>() {
        public FeedPostVirtuals createFromParcel(Parcel source) {
            return new FeedPostVirtuals(source);
        }

        public FeedPostVirtuals[] newArray(int size) {
            return new FeedPostVirtuals[size];
        }
    };

    public int getLikesCount() {
        return likesCount;
    }

    /**
     * There is no range check, so the count is stored as given, even if it is negative.
     */
    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
