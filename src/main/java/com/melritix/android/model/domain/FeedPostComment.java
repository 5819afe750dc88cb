/*
 * Holds one comment on a feed post, read by Gson from the fromUser, comment and createdDate keys.
 * The second constructor fills all three fields directly.
 */
package com.melritix.android.model.domain;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A comment on a feed post.
 */
public class FeedPostComment {

    @SerializedName("fromUser")
    private GeneralUser fromUser;

    @SerializedName("comment")
    private String comment;

    @SerializedName("createdDate")
    private Date date;

    public FeedPostComment() {
    }

    public FeedPostComment(GeneralUser fromUser, String comment, Date date) {
        this.fromUser = fromUser;
        this.comment = comment;
        this.date = date;
    }

    public GeneralUser getFromUser() {
        return fromUser;
    }

    public String getComment() {
        return comment;
    }

    public Date getDate() {
        return date;
    }
}
