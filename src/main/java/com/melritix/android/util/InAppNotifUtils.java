package com.melritix.android.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melritix.android.activity.FeedPostDetailsActivity;
import com.melritix.android.activity.JobDetailsActivity;
import com.melritix.android.activity.LocationPreviewActivity;
import com.melritix.android.activity.TabActivity2;
import com.melritix.android.activity.UserDetailsActivity;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Reads push notification fields from a message Bundle and turns them into an Intent for the
 * matching screen.
 */
public class InAppNotifUtils {

    // key to obtain the ntype value
    public static final String KEY_NOTIF_TYPE = "ntype";

    public static final String KEY_ALERT = "textAlert";

    // key to obtain the jobId value
    public static final String KEY_JOB_ID = "jobId";

    // key to obtain the postId value
    public static final String KEY_POST_ID = "postId";

    // key to obtain the userId value
    public static final String KEY_USER_ID = "userId";

    public static final String KEY_TIMESTAMP = "ts";

    public static final String KEY_CAMP_ROUT = "route";

    public static final String KEY_CAMP_ENTITY_ID = "objId";

    public static final String KEY_CAMP_ID = "campId";

    public static final String KEY_SHOW_IN_APP = "showInApp";

    /**
     * Every job type constant must be listed here, or getActivityIntent routes it as a social
     * post.
     */
    public static final List<Integer> JOB_NOTIFICATIONS = Arrays.asList(
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16);

    /**
     * Not read by getActivityIntent; any type that is neither a job nor CAMPAIGN falls to the
     * social branch.
     */
    public static final List<Integer> SOCIAL_NOTIFICATIONS = Arrays.asList(
            101, 102, 103, 104, 105
    );

    // notification types are defined here
    public static final int NEARBY_JOBS = 1;

    public static final int ONE_NEARBY_JOB = 13;

    public static final int CLAIM_JOB = 2;

    public static final int JOB_RESPONSE_SUBMITTED = 3;

    public static final int JOB_PUBLIC_COMMENT = 4;

    public static final int JOB_PRIVATE_MESSAGE = 5;

    public static final int JOB_WILL_EXPIRE = 6;

    public static final int CLAIM_WILL_EXPIRE = 7;

    public static final int CLAIM_CANCEL = 8;

    public static final int JOB_RESPONSE_REJECTED = 9;

    public static final int JOB_RESPONSE_ACCEPTED = 10;

    public static final int JOB_RESPONSE_DISPUTED = 11;

    public static final int REJECT_WILL_EXPIRE = 12;

    public static final int REQUEST_CANCELED = 14;

    public static final int CLAIM_EXPIRED = 15;

    public static final int JOB_AUTO_ACCEPTED = 16;

    // social push notification handle
    public static final int USER_FOLLOWS_YOU = 101;

    public static final int COMMENT_RECEIVED = 102;

    public static final int LIKE_RECEIVED = 103;

    public static final int FRIEND_JOINED_VISOR = 104;

    public static final int DIRECT_POST = 105;

    /**
     * Campaigns use their own route and entity id keys instead of the job, post or user keys.
     */
    public static final int CAMPAIGN = 60;

    /**
     * Campaign destinations, read from the "route" value.
     */
    public interface Route {

        int FEED = 1;

        int POST_DETAILS = 2;

        int ACTIVITY = 3;

        int NEARBY_JOBS = 4;

        int CREATE_JOB = 5;

        int USER_PROFILE = 6;

        int LOCATION_PROFILE = 7;
    }

    /**
     * Get the notification types
     * check InAppNotifUtils for the values
     *
     * @param msgBundle notification bundle
     * @return 0 or notification type
     */
    public static int getNotifType(@NonNull Bundle msgBundle) {
        // The value arrives as a string; a missing key gives 0, but a non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(msgBundle.getString(KEY_NOTIF_TYPE, "0"));
    }

    /**
     * Gets the text alert from notification message Bundle
     *
     * @param msgBundle notification bundle
     * @return String text notification message
     */
    @Nullable
    public static String getNotifMsg(@NonNull Bundle msgBundle) {
        String msg;
        msg = msgBundle.getString(KEY_ALERT);

        return msg;
    }


    @Nullable
    public static String getJobId(@NonNull Bundle msgBundle) {
        return msgBundle.getString(KEY_JOB_ID);
    }

    /**
     * Gets the route id for the Campaign notifications
     *
     * @param msgBundle notification bundle
     * @return Integer for Route
     */

    public static int getRoute(@NonNull Bundle msgBundle) {
        // Defaults to Route.FEED when absent; a non-numeric value throws NumberFormatException.
        return Integer.parseInt(msgBundle.getString(KEY_CAMP_ROUT, "1"));
    }

    @Nullable
    public static String getEntityId(@NonNull Bundle msgBundle) {
        return msgBundle.getString(KEY_CAMP_ENTITY_ID);
    }

    @Nullable
    public static String getCampaignId(@NonNull Bundle msgBundle) {

        return msgBundle.getString(KEY_CAMP_ID);
    }

    /**
     * Determines whether this notification should be shown
     * while the app is running in foreground
     *
     * @param msgBundle notification bundle
     * @return boolean true if notification can be shown
     */
    public static boolean shouldShowInApp(@NonNull Bundle msgBundle) {
        // True only for a string equal to "true" ignoring case; a missing key gives false.
        return Boolean.parseBoolean(msgBundle.getString(KEY_SHOW_IN_APP));
    }

    /**
     * Returns the post id of the user post
     *
     * @param msgBundle notification bundle
     * @return String post id identifier
     */
    public static String getPostId(Bundle msgBundle) {
        return msgBundle.getString(KEY_POST_ID);
    }

    /**
     * Returns the user id from the notification
     *
     * @param msgBundle notification bundle
     * @return String user id identifier
     */
    public static String getUserId(Bundle msgBundle) {
        return msgBundle.getString(KEY_USER_ID);
    }

    public static Date getNotifTimestamp(Bundle msgBundle) {
        return DateUtils.parseDate(msgBundle.getString(KEY_TIMESTAMP));
    }

    /**
     * Gets the Intent from notification msg bundle
     *
     * @param msgBundle notification bundle
     * @return An intent for the screen matching the notification
     */
    public static Intent getActivityIntent(Context context, Bundle msgBundle) {

        int notifType = getNotifType(msgBundle);

        Intent intent;

        // Type 1 opens the first tab; every other job type opens job details, with the comment
        // flag set only for public comments.
        if (JOB_NOTIFICATIONS.contains(notifType)) {

            if(NEARBY_JOBS == notifType) {
                intent = TabActivity2.newIntent(context, 0);
            } else {
                intent = JobDetailsActivity.newIntent(context, getJobId(msgBundle), JOB_PUBLIC_COMMENT == notifType);
            }
        } else if (CAMPAIGN == notifType) {

            int route = getRoute(msgBundle);

            String objId = getEntityId(msgBundle);

            // FEED and unknown routes open the tab screen without a chosen tab; CREATE_JOB
            // currently opens the same tab as NEARBY_JOBS.
            switch (route) {

                case Route.POST_DETAILS:
                    intent = FeedPostDetailsActivity.newIntent(context, objId, true);
                    break;

                case Route.USER_PROFILE:
                    intent = UserDetailsActivity.newIntent(context, objId);
                    break;

                case Route.LOCATION_PROFILE:
                    intent = LocationPreviewActivity.newIntent(context, objId);
                    break;

                case Route.NEARBY_JOBS:
                    intent = TabActivity2.newIntent(context, 0);
                    break;

                case Route.ACTIVITY:
                    intent = TabActivity2.newIntent(context, 2);
                    break;

                case Route.CREATE_JOB:
                    intent = TabActivity2.newIntent(context, 0);
                    break;

                default:
                    intent = new Intent(context, TabActivity2.class);
            }
        } else {

            // Follow and friend-joined open tab 2; all other types, including 0 from a missing
            // type, open post details with the post id, which may be null.
            if (notifType == USER_FOLLOWS_YOU || notifType == FRIEND_JOINED_VISOR) {
                intent = TabActivity2.newIntent(context, 2);
            } else {
                intent = FeedPostDetailsActivity.newIntent(context, getPostId(msgBundle), true);
            }
        }

        return intent;
    }


    /**
     * Unique id across all notifications
     *
     * @param bundle Bundle passed to notif
     * @return unique id for this bundle
     */
    public static String getUniqueId(Bundle bundle) {

        String uniqueId;

        // Checked in a fixed order, so a bundle with both a job id and a post id uses the job id.
        // Presence of a key is enough even if its value is null.
        if (bundle.containsKey(KEY_JOB_ID)) {
            uniqueId = getJobId(bundle);
        } else if (bundle.containsKey(KEY_POST_ID)) {
            uniqueId = getPostId(bundle);
        } else if (bundle.containsKey(KEY_USER_ID)) {
            uniqueId = getUserId(bundle);
        } else if (bundle.containsKey(KEY_CAMP_ID)) {
        /*
        For campaigns the entity id is used when present,
        otherwise the route
         */
            if (bundle.containsKey(KEY_CAMP_ENTITY_ID))
                uniqueId = getEntityId(bundle);
            else
                uniqueId = "" + getRoute(bundle);
        } else
            uniqueId = null;

        return uniqueId;
    }
}
