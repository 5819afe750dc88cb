/*
 * Receiver that reads a FeedPost from the "key_post" extra and asks the upload manager to retry it
 * by id, only while the post is pending and its upload status reports failure.
 */
package com.melritix.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melritix.android.VisorApp;
import com.melritix.android.model.PostsUploadManager;
import com.melritix.android.model.domain.FeedPost;

import javax.inject.Inject;

public class UploadFailedBroadcastReceiver extends BroadcastReceiver {

    @Inject
    PostsUploadManager uploadManager;

    public UploadFailedBroadcastReceiver() {
        // Injection happens at construction so uploadManager is ready before onReceive.
        VisorApp.staticInject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FeedPost post = intent.getExtras().getParcelable("key_post");
        // Both checks must hold; a post that is no longer pending, or whose upload has not failed,
        // is left alone.
        if (post.isPending() && uploadManager.getStatus(post).isFailed()) {
            uploadManager.retryPostUpload(post.getId());
        }
    }
}
