/*
 * Gson-mapped like record whose only field is the liking user, read from the fromUser key.
 */
package com.melritix.android.model.domain;

import com.google.gson.annotations.SerializedName;

/**
 * A like on a feed post, with the user who gave it.
 */
public class FeedPostLike {

    @SerializedName("fromUser")
    private GeneralUser fromUser;

    public GeneralUser getFromUser() {
        return fromUser;
    }
}
