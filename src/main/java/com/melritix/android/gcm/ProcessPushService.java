/*
 * Handles Google Cloud Messaging pushes handed over by a wakeful broadcast receiver.
 * onHandleIntent runs on the IntentService worker thread and passes only regular data messages to
 * processNotification. processNotification fans each push out: it queues a refresh of the alert
 * counts, shows a system notification, and posts bus events chosen by the push type. It also posts
 * an in-app event unless a campaign push says otherwise. The wake lock is released after every
 * intent, including ignored ones.
 */
package com.melritix.android.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.melritix.android.R;
import com.melritix.android.event.ActivityUpdatedEvent;
import com.melritix.android.event.InAppNotificationEvent;
import com.melritix.android.event.JobUpdatedEvent;
import com.melritix.android.event.JobsUpdatedEvent;
import com.melritix.android.event.bus.Bus;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.NotificationsParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.NotificationsManager;
import com.melritix.android.model.domain.NotificationsCount;
import com.melritix.android.service.InjectedIntentService;
import com.melritix.android.tracking.Analytics;
import com.melritix.android.util.InAppNotifUtils;

import java.util.Date;

import javax.inject.Inject;

public class ProcessPushService extends InjectedIntentService {

    private static final String TAG = ProcessPushService.class.getSimpleName();

    private static final int NOTIFICATION_ID = 1000;
    private NotificationManager notificationManager;

    /**
     * Unqualified queue binding, used for the asynchronous alert-count refresh.
     */
    @Inject
    RequestQueue requestQueue;

    @Inject
    NotificationsManager visorNotificationsManager;

    @Inject
    Bus bus;

    @Inject
    Analytics analytics;

    public ProcessPushService() {
        super("ProcessPushService");
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // Fetched once per service instance; showActionBarNotification relies on it being set.
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // Extract the payload from the message
            Bundle extras = intent.getExtras();
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            // Classifies the intent; only the plain message type is acted on below.
            String messageType = gcm.getMessageType(intent);
            if (!extras.isEmpty()) { // has effect of unparcelling Bundle
                /*
                 * Filter messages based on message type. Since it is likely that
                 * GCM will be extended in the future with new message types,
                 * just ignore any message types you're not interested in, or
                 * that you don't recognize.
                 */
                if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                    processNotification(extras);
                    Log.d(TAG, "Received: " + extras.toString());
                }
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        PushBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Works from the type read out of the extras. The count refresh and the system notification
     * happen for every type, before any bus event. The job and social checks are independent, so a
     * type in both sets posts both kinds of event. For example, a job push with a job id posts
     * JobsUpdatedEvent, then JobUpdatedEvent, then InAppNotificationEvent.
     */
    private void processNotification(Bundle extras) {
        int type = InAppNotifUtils.getNotifType(extras);
        Log.d(TAG, "Got a push of type:" + type);
        // Only queues the request and returns; the counts arrive later through
        // NotificationsUpdatedListener, possibly after this intent has finished.
        processAlerts();
        showActionBarNotification(extras);

        if (InAppNotifUtils.JOB_NOTIFICATIONS.contains(type)) {
            String jobId = InAppNotifUtils.getJobId(extras);
            bus.post(new JobsUpdatedEvent());
            // TextUtils.isEmpty treats both null and "" as absent, so JobUpdatedEvent needs a real
            // id while JobsUpdatedEvent is posted regardless.
            if (!TextUtils.isEmpty(jobId))
                bus.post(new JobUpdatedEvent(jobId));
        }

        if (InAppNotifUtils.SOCIAL_NOTIFICATIONS.contains(type)) {
            bus.post(new ActivityUpdatedEvent());
        }

        // In-app display defaults to on; only a campaign consults the extras.
        boolean showInApp = true;

        if (type == InAppNotifUtils.CAMPAIGN) {
            showInApp = InAppNotifUtils.shouldShowInApp(extras);
        }

        if (showInApp) {
            bus.post(new InAppNotificationEvent(extras));
        }
    }

    private void processAlerts() {
        // Authenticated GET whose body NotificationsParser turns into a NotificationsCount for the
        // listener below.
        requestQueue.add(new ApiRequest<NotificationsCount>(Request.Method.GET, Urls.alertCounts(), new NotificationsUpdatedListener(), new NotificationsParser()).withAuth());
    }

    /**
     * Inner class so the callback can reach the injected NotificationsManager. On error it only
     * logs, and the stored counts stay as they were.
     */
    private class NotificationsUpdatedListener implements RequestListener<NotificationsCount> {

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.w(ProcessPushService.class.getSimpleName(), error.toString());
        }

        @Override
        public void onResponse(NotificationsCount response) {
            visorNotificationsManager.setNotificationsCount(response);
        }
    }

    /**
     * Builds and shows a system notification whose tap opens the activity chosen by
     * InAppNotifUtils. The campaign id, type and timestamp are copied into the launch intent as
     * extras, and an analytics event is recorded.
     */
    private void showActionBarNotification(Bundle extras) {
        String msg = InAppNotifUtils.getNotifMsg(extras);
        int type = InAppNotifUtils.getNotifType(extras);
        Date timestamp = InAppNotifUtils.getNotifTimestamp(extras);

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = InAppNotifUtils.getActivityIntent(this, extras);
        // If the target activity is already in the task, the activities above it are cleared
        // instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only campaign pushes carry campId; every push gets ntype and ts.
        if (type == InAppNotifUtils.CAMPAIGN) {
            String campId = InAppNotifUtils.getCampaignId(extras);
            intent.putExtra("campId", campId);
        }
        intent.putExtra("ntype", type);
        intent.putExtra("ts", timestamp);

        // Request code comes from the push's unique id and type, so CANCEL_CURRENT only cancels the
        // PendingIntent of a notification that this one also replaces.
        PendingIntent contentIntent = PendingIntent.getActivity(this, (InAppNotifUtils.getUniqueId(extras) + ":" + type).hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(msg);

        // Sound and vibration come from the system defaults; setAutoCancel above removes the
        // notification when tapped.
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        builder.setContentIntent(contentIntent);
        // Tag is the push's unique id and id is its type, so a later push with the same unique id
        // and type replaces this notification, while the same unique id with a different type
        // appears separately.
        notificationManager.notify(InAppNotifUtils.getUniqueId(extras), type, builder.build());

        // One event per shown notification, with the type as a string label; for example, type 3
        // gives "3".
        analytics.track("PushNotifications", "Receive", "" + type);
    }
}
