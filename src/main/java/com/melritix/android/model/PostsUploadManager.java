/*
 * Declares how draft posts are queued for upload with their local image URIs and file paths.
 * Uploads can be retried by post object or by post id, and queried for per-post status and the
 * pending set.
 */
package com.melritix.android.model;

import android.net.Uri;

import com.melritix.android.model.domain.DraftPostResponse;
import com.melritix.android.model.domain.FeedPost;
import com.melritix.android.model.domain.FeedUploadStatus;

import java.util.Collection;
import java.util.List;

public interface PostsUploadManager {

    /**
     * Action name strings for the two share options.
     */
    public static interface Actions {
        public final String TWITTER_SHARE = "twitter_share";
        public final String FB_SHARE = "fb_share";
    }

    void schedulePostForUpload(DraftPostResponse draft, Collection<Uri> uris, List<String> photoPaths);
    void retryPostUpload(FeedPost post);
    void retryPostUpload(String postId);
    FeedUploadStatus getStatus(FeedPost post);
    Collection<FeedPost> getPendingUploads();
}
