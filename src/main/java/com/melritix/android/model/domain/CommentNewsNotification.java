/*
 * Carries a comment event: the commented FeedPost, the GeneralUser who wrote it, and the comment
 * text, filled by Gson from keys post, pCrt and comm. Parceling writes the two nested parcelables
 * and then the string, and the Parcel constructor reads them back in that order.
 */
package com.melritix.android.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CommentNewsNotification implements Parcelable {

    @SerializedName("post")
    private FeedPost commentedPost;

    @SerializedName("pCrt")
    private GeneralUser commentCreator;

    @SerializedName("comm")
    private String comment;

    public CommentNewsNotification() {}

    public CommentNewsNotification(Parcel in) {
        // Each nested object is read with its own class loader so the Parcel can locate that
        // class's CREATOR. readParcelable returns null where writeParcelable wrote null.
        commentedPost = in.readParcelable(FeedPost.class.getClassLoader());
        commentCreator = in.readParcelable(GeneralUser.class.getClassLoader());
        comment = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is passed on to each nested object's own writeToParcel.
        parcel.writeParcelable(commentedPost, i);
        parcel.writeParcelable(commentCreator, i);
        parcel.writeString(comment);
    }

    public static final Parcelable.Creator<CommentNewsNotification> CREATOR = new Parcelable.Creator<CommentNewsNotification>() {

        @Override
        public CommentNewsNotification createFromParcel(Parcel in) {
            return new CommentNewsNotification(in);
        }

        @Override
        public CommentNewsNotification[] newArray(int size) {
            return new CommentNewsNotification[size];
        }
    };

    public FeedPost getCommentedPost() {
        return commentedPost;
    }

    public void setCommentedPost(FeedPost commentedPost) {
        this.commentedPost = commentedPost;
    }

    public GeneralUser getCommentCreator() {
        return commentCreator;
    }

    public void setCommentCreator(GeneralUser commentCreator) {
        this.commentCreator = commentCreator;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

}
