/*
 * Declares the three user notifications for a post upload: progress with an int value, failure,
 * and completion.
 */
package com.melritix.android.model;

import com.melritix.android.model.domain.FeedPost;

public interface UploadNotificationManager {
    void showUploadInProgressNotification(int progress, FeedPost post);
    void showUploadFailedNotification(FeedPost post);
    void showUploadCompleteNotification(FeedPost post);
}
