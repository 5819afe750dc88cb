/*
 * Shows the notifications for one post's upload: in progress with a progress bar, complete with a
 * tap that opens TabActivity2, and failed with a retry action that broadcasts the post to
 * UploadFailedBroadcastReceiver. All three post under the post's id as tag and the same
 * notification id. Each post therefore has one notification slot, and a later state replaces the
 * earlier one on screen.
 */
package com.melritix.android.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.melritix.android.R;
import com.melritix.android.activity.TabActivity2;
import com.melritix.android.gcm.UploadFailedBroadcastReceiver;
import com.melritix.android.model.domain.FeedPost;

import javax.inject.Inject;

public class DefaultUploadNotificationManager implements UploadNotificationManager {

    /**
     * Combined with the post id as tag, this id gives each post a single notification.
     */
    private static final int UPLOAD_NOTIFICATION_TYPE = 1002;
    /**
     * A fixed request code with FLAG_UPDATE_CURRENT means every completion notification shares one
     * PendingIntent, which is updated in place.
     */
    private static final int UPLOAD_COMPLETED_CODE = 12346;
    /**
     * The failure broadcast carries the post under this extra key.
     */
    public static final String KEY_POST = "key_post";

    private NotificationManager notificationManager;

    Context context;

    @Inject
    public DefaultUploadNotificationManager(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void showUploadInProgressNotification(int progressPercentage, FeedPost post){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(context.getResources().getString(R.string.upload_in_progress))
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_notification);
        // A determinate bar with a maximum of 100, so progressPercentage is read as 0 to 100.
        builder.setProgress(100, progressPercentage, false);

        notificationManager.notify(post.getId(), UPLOAD_NOTIFICATION_TYPE, builder.build());
    }

    @Override
    public void showUploadCompleteNotification(FeedPost post){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent postsIntent = TabActivity2.newIntent(context, 1);
        // CLEAR_TOP brings an existing TabActivity2 forward and drops activities above it instead
        // of stacking another copy.
        postsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, UPLOAD_COMPLETED_CODE, postsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(context.getResources().getString(R.string.upload_complete))
                .setSmallIcon(R.drawable.ic_notification);

        Notification notification = builder.build();
        // Auto-cancel dismisses the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(post.getId(), UPLOAD_NOTIFICATION_TYPE, notification);
    }

    @Override
    public void showUploadFailedNotification(FeedPost post){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent failedBroadcastIntent = new Intent(context, UploadFailedBroadcastReceiver.class);
        // putExtra accepts the post only because FeedPost is Parcelable or Serializable.
        failedBroadcastIntent.putExtra(KEY_POST, post);
        // The request code is derived from the post id, so each failed post keeps its own broadcast
        // intent and retry acts on that post.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, String.valueOf(post.getId()).hashCode(), failedBroadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(context.getResources().getString(R.string.upload_failed))
                .setSmallIcon(R.drawable.ic_notification)
                .addAction(R.drawable.ic_action_retry,
                        context.getResources().getString(R.string.upload_failed_retry_action),
                        pendingIntent
                );
        Notification notification = builder.build();
        // Auto-cancel removes the failure notice after a tap.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(post.getId(), UPLOAD_NOTIFICATION_TYPE, notification);
    }
}
