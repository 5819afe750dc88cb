/*
 * Builds an Intent for each screen, mostly through the target activity's own factory method.
 * Nearly all of them go through start, which adds FLAG_ACTIVITY_NEW_TASK only when the Context is
 * not an Activity. Overloads that take a model object either reduce it to an id or hand it to the
 * target's factory. startLogin alone bypasses start, because it always sets its own task flags.
 */
package com.melritix.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melritix.android.activity.ChooseUsernameActivity;
import com.melritix.android.activity.FeedPostDetailsActivity;
import com.melritix.android.activity.FindFriendsActivity;
import com.melritix.android.activity.FollowingGroupActivity;
import com.melritix.android.activity.FullSizePhotoActivity;
import com.melritix.android.activity.JobDetailsActivity;
import com.melritix.android.activity.LocationMapActivity;
import com.melritix.android.activity.LocationPreviewActivity;
import com.melritix.android.activity.SearchActivity;
import com.melritix.android.activity.TabActivity2;
import com.melritix.android.activity.TutorialActivity;
import com.melritix.android.activity.UserDetailsActivity;
import com.melritix.android.activity.ValidatePhoneOneStepActivity;
import com.melritix.android.activity.VisorAuthenticateActivity;
import com.melritix.android.model.domain.GeneralUser;
import com.melritix.android.model.domain.OtherNewsNotification;
import com.melritix.android.model.domain.PostVenue;
import com.melritix.android.model.domain.VisorJob;

import java.util.List;

/**
 * Opens the app's screens. Each method takes any Context: outside an Activity the screen starts in
 * a new task.
 */
public final class ActivityNavUtils {

    /**
     * Static methods only; the class is never instantiated.
     */
    private ActivityNavUtils() {
    }

    /**
     * The main screen on its first tab (the map); an instance already in the task is brought back.
     */
    public static void startMain(Context context) {
        Intent intent = TabActivity2.newIntent(context, TabActivity2.TAB_MAP);
        // CLEAR_TOP finishes the activities above an existing main screen in the task, instead of
        // stacking a new one on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    /**
     * The login screen in a task of its own, so Back cannot return to the screens of the signed out
     * user.
     */
    public static void startLogin(Context context) {
        Intent intent = new Intent(context, VisorAuthenticateActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK, which is why both are set here
        // regardless of the Context type.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void startChooseUsername(Context context) {
        start(context, new Intent(context, ChooseUsernameActivity.class));
    }

    public static void startTutorial(Context context, boolean isForGettingStarted) {
        start(context, TutorialActivity.newIntent(context, isForGettingStarted));
    }

    public static void startValidatePhoneOneStep(Context context) {
        start(context, new Intent(context, ValidatePhoneOneStepActivity.class));
    }

    public static void startSearch(Context context) {
        start(context, new Intent(context, SearchActivity.class));
    }

    public static void startInviteFriends(Context context) {
        start(context, new Intent(context, FindFriendsActivity.class));
    }

    public static void viewUser(Context context, String userId) {
        start(context, UserDetailsActivity.newIntent(context, userId));
    }

    public static void viewUser(Context context, GeneralUser user) {
        // Only the id is passed, so both overloads build the same intent.
        viewUser(context, user.getId());
    }

    public static void viewJobDetails(Context context, String jobId) {
        // The id overload passes false as the third argument, while the VisorJob overload hands
        // the whole object to a different factory.
        start(context, JobDetailsActivity.newIntent(context, jobId, false));
    }

    public static void viewJobDetails(Context context, VisorJob job) {
        start(context, JobDetailsActivity.newIntent(context, job));
    }

    /**
     * The post with its comments.
     */
    public static void viewPostDetails(Context context, String postId) {
        // Builds exactly the same intent as viewComments.
        viewComments(context, postId);
    }

    public static void viewComments(Context context, String postId) {
        // viewComments and viewLikes differ only in the boolean passed here.
        start(context, FeedPostDetailsActivity.newIntent(context, postId, true));
    }

    public static void viewLikes(Context context, String postId) {
        start(context, FeedPostDetailsActivity.newIntent(context, postId, false));
    }

    public static void viewFullPhoto(Context context, String url) {
        start(context, FullSizePhotoActivity.viewPhoto(context, url));
    }

    /**
     * A position of -1 (a photo not in the list) opens the first photo.
     */
    public static void viewPhotoGallery(Context context, List<String> urls, int position) {
        // Any negative position becomes 0; positions past the end of the list are passed on
        // unchanged.
        start(context, FullSizePhotoActivity.viewGallery(context, urls, Math.max(position, 0)));
    }

    public static void viewLocationPreview(Context context, String googlePlaceId) {
        start(context, LocationPreviewActivity.newIntent(context, googlePlaceId));
    }

    public static void viewLocationOnMap(Context context, PostVenue venue) {
        start(context, LocationMapActivity.newIntent(context, venue));
    }

    public static void viewFollowingGroup(Context context, OtherNewsNotification notification) {
        start(context, FollowingGroupActivity.newIntent(context, notification));
    }

    private static void start(Context context, Intent intent) {
        // A Context that is not an Activity, such as the application, needs NEW_TASK to start an
        // activity. From an Activity the screen joins the caller's task, so Back returns to it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
