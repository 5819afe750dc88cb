/*
 * Server reply for a post draft: the FeedPost plus the details for uploading its images.
 */
package com.melritix.android.model.domain;

import com.google.gson.annotations.SerializedName;

public class DraftPostResponse {

    @SerializedName("post")
    private FeedPost post;

    @SerializedName("upload")
    private AmazonUploadDetails upload;

    public FeedPost getPost() {
        return post;
    }

    public AmazonUploadDetails getUpload() {
        return upload;
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares only post ids. Both responses need a non-null post, and this one a
        // non-null id.
        return (o instanceof DraftPostResponse ? getPost().getId().equals(((DraftPostResponse) o).getPost().getId()) : false);
    }
}
