/*
 * Notification about activity from another user, deserialized by Gson from short JSON keys and
 * carried between Android components as a Parcelable. The type field holds a numeric code, with
 * OtherNewsStatus naming five values, and five lists hold related comments, likes, posts, followed
 * users and followed locations. The has* helpers let callers test each list without their own null
 * checks. Parcel reading mirrors writeToParcel field by field, five scalars followed by five typed
 * lists, so any order change must be made in both places.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melritix.android.util.ParcelableUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OtherNewsNotification implements Parcelable {

    // Constant
    public interface OtherNewsStatus {
        int LIKE = 1;
        int COMMENT = 2;
        int FOLLOW_USER = 3;
        int FOLLOW_LOCATION = 4;
        int NEW_POST = 5;
    }

    // Data
    @SerializedName("_id")
    private String id;
    @SerializedName("from")
    private GeneralUser from;
    @SerializedName("user")
    private String user;
    @SerializedName("ts")
    private Date timeStamp;
    /**
     * Compared against the OtherNewsStatus codes 1 to 5; nothing here rejects other values, which
     * go through the parcel unchanged.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("pComms")
    private List<CommentNewsNotification> comments = new ArrayList<>();
    @SerializedName("pLikes")
    private List<LikeNewsNotification> likes = new ArrayList<>();
    @SerializedName("posts")
    private List<FeedPost> posts = new ArrayList<>();
    @SerializedName("follUsrs")
    private List<GeneralUser> followedUsers = new ArrayList<>();
    @SerializedName("follLocs")
    private List<FeaturedLocation> followedLocations = new ArrayList<>();

    // Construction
    public OtherNewsNotification() {
    }

    public OtherNewsNotification(final Parcel source) {
        this.id = source.readString();
        // writeParcelable stores the concrete class name with the object, so reading it back needs
        // a class loader able to create GeneralUser; a null sender round-trips as null.
        this.from = source.readParcelable(GeneralUser.class.getClassLoader());
        this.user = source.readString();
        // The date goes through ParcelableUtils, so the paired setDateToParcel call in
        // writeToParcel must stay at the same position after the user string.
        this.timeStamp = ParcelableUtils.getDateFromParcel(source);
        this.type = source.readInt();

        // Each list is read into the instance made by its field initializer, so entries are
        // appended to an empty list; the five reads follow the same order as the five writes.
        source.readTypedList(comments, CommentNewsNotification.CREATOR);
        source.readTypedList(likes, LikeNewsNotification.CREATOR);
        source.readTypedList(posts, FeedPost.CREATOR);
        source.readTypedList(followedUsers, GeneralUser.CREATOR);
        source.readTypedList(followedLocations, FeaturedLocation.CREATOR);
    }

    // Parcelable Implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.from, flags);
        dest.writeString(this.user);
        ParcelableUtils.setDateToParcel(dest, this.timeStamp);
        dest.writeInt(this.type);

        dest.writeTypedList(comments);
        dest.writeTypedList(likes);
        dest.writeTypedList(posts);
        dest.writeTypedList(followedUsers);
        dest.writeTypedList(followedLocations);
    }

    public static final Creator<OtherNewsNotification> CREATOR = new Creator<OtherNewsNotification>() {
        public OtherNewsNotification createFromParcel(Parcel source) {
            return new OtherNewsNotification(source);
        }

        public OtherNewsNotification[] newArray(int size) {
            return new OtherNewsNotification[size];
        }
    };

    // Getter and Setter
    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public GeneralUser getFrom() {
        return from;
    }

    public void setFrom(final GeneralUser from) {
        this.from = from;
    }

    public String getUser() {
        return user;
    }

    public void setUser(final String user) {
        this.user = user;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(final Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getType() {
        return type;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public List<CommentNewsNotification> getComments() {
        return comments;
    }

    public void setComments(final List<CommentNewsNotification> comments) {
        this.comments = comments;
    }

    public List<LikeNewsNotification> getLikes() {
        return likes;
    }

    public void setLikes(final List<LikeNewsNotification> likes) {
        this.likes = likes;
    }

    public List<FeedPost> getPosts() {
        return posts;
    }

    public void setPosts(List<FeedPost> posts) {
        this.posts = posts;
    }

    public List<GeneralUser> getFollowedUsers() {
        return followedUsers;
    }

    public void setFollowedUsers(List<GeneralUser> followedUsers) {
        this.followedUsers = followedUsers;
    }

    public List<FeaturedLocation> getFollowedLocations() {
        return followedLocations;
    }

    public void setFollowedLocations(List<FeaturedLocation> followedLocations) {
        this.followedLocations = followedLocations;
    }

    // Public Helper Methods
    public boolean hasLikes() {
        // Null-safe because setLikes can store null; true only when the list holds at least one
        // entry, and the other has* methods follow the same rule for their own lists.
        return this.likes != null && !this.likes.isEmpty();
    }

    public boolean hasComments() {
        return this.comments != null && !this.comments.isEmpty();
    }

    public boolean hasFollowedUsers() {
        return this.followedUsers != null && !this.followedUsers.isEmpty();
    }

    public boolean hasFollowedLocations() {
        return this.followedLocations != null && !this.followedLocations.isEmpty();
    }

    public boolean hasNewPosts() {
        return this.posts != null && !this.posts.isEmpty();
    }
}
