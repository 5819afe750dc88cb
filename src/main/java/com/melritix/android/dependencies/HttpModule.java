/*
 * Provides the HTTP-side objects for the app's Dagger graph: a new Volley RequestQueue per
 * injection, one shared queue under the SingletonQueue qualifier, an HttpAuthenticator built from
 * the Context, and PlacesAPI backed by GooglePlacesAPI. Context and GooglePlacesAPI are not
 * provided here; they are resolved from the rest of the graph, which Modules.all assembles
 * together with AndroidModule. The ModuleAdapter class registers these four methods under matching
 * keys.
 */
package com.melritix.android.dependencies;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.melritix.android.activity.FacebookFriendsActivity;
import com.melritix.android.activity.FeedPostDetailsActivity;
import com.melritix.android.activity.FullSizePhotoActivity;
import com.melritix.android.activity.GoogleAuthenticateActivity;
import com.melritix.android.activity.JobDetailsActivity;
import com.melritix.android.activity.LocationPreviewActivity;
import com.melritix.android.activity.TutorialActivity;
import com.melritix.android.activity.VisorAuthenticateActivity;
import com.melritix.android.activity.WhereWeOperateActivity;
import com.melritix.android.async.loader.CreateJobLoader;
import com.melritix.android.async.loader.SubmitJobLoader;
import com.melritix.android.dialog.AddCardDialog;
import com.melritix.android.dialog.AddFundsDialog;
import com.melritix.android.dialog.PickCardDialog;
import com.melritix.android.dialog.ShareNewJobDialog;
import com.melritix.android.gcm.GcmRegisterService;
import com.melritix.android.http.GooglePlacesAPI;
import com.melritix.android.http.HttpAuthenticator;
import com.melritix.android.http.PlacesAPI;
import com.melritix.android.http.VisorQueue;
import com.melritix.android.service.AppStatisticsService;
import com.melritix.android.service.LocationUpdateService;
import com.melritix.android.ui.fragments.AddPhoneFragment;
import com.melritix.android.ui.fragments.AddRewardFragment;
import com.melritix.android.ui.fragments.BalanceFragment;
import com.melritix.android.ui.fragments.ChooseUsernameFragment;
import com.melritix.android.ui.fragments.CommentsListFragment;
import com.melritix.android.ui.fragments.CreateJobFragment;
import com.melritix.android.ui.fragments.CreatePostSearchPlacesFragment;
import com.melritix.android.ui.fragments.FeedCreatePostFragment;
import com.melritix.android.ui.fragments.FeedListFragment;
import com.melritix.android.ui.fragments.FeedSearchHashtagsFragment;
import com.melritix.android.ui.fragments.FeedSearchUsersFragment;
import com.melritix.android.ui.fragments.FeedSubmitPostFragment;
import com.melritix.android.ui.fragments.FindFriendsFragment;
import com.melritix.android.ui.fragments.FollowersListFragment;
import com.melritix.android.ui.fragments.FollowingLocationsFragment;
import com.melritix.android.ui.fragments.GiveALookFragment;
import com.melritix.android.ui.fragments.JobDetailsFragment;
import com.melritix.android.ui.fragments.JobSubmittedDetailsFragment;
import com.melritix.android.ui.fragments.LikesListFragment;
import com.melritix.android.ui.fragments.LocationPreviewFragment;
import com.melritix.android.ui.fragments.MarkerDetailsFragment;
import com.melritix.android.ui.fragments.MyActivityFragment;
import com.melritix.android.ui.fragments.OthersActivityFragment;
import com.melritix.android.ui.fragments.PaymentFragment;
import com.melritix.android.ui.fragments.QueueStatsFragment;
import com.melritix.android.ui.fragments.SearchNearbyPlacesFragment;
import com.melritix.android.ui.fragments.SettingsFragment;
import com.melritix.android.ui.fragments.ShareJobCompletedFragment;
import com.melritix.android.ui.fragments.SubmitJobPhotoFragment;
import com.melritix.android.ui.fragments.UserDetailsFragment;
import com.melritix.android.ui.fragments.WithdrawFragment;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * addsTo names AndroidModule as the graph this module builds on, complete=false permits unresolved
 * dependencies such as Context at module level, and library=true keeps unused bindings from being
 * reported. Every class passed to ObjectGraph.inject must be listed in injects, so a new activity,
 * fragment, dialog, service or loader that needs these bindings has to be added here.
 */
@Module(
        addsTo = AndroidModule.class,
        complete = false,
        injects = {
                VisorAuthenticateActivity.class,
                GoogleAuthenticateActivity.class,
                TutorialActivity.class,
                JobDetailsActivity.class,
                FullSizePhotoActivity.class,
                FeedPostDetailsActivity.class,
                WhereWeOperateActivity.class,
                FacebookFriendsActivity.class,
                LocationPreviewActivity.class,

                CreateJobFragment.class,
                GiveALookFragment.class,
                CreatePostSearchPlacesFragment.class,
                SearchNearbyPlacesFragment.class,
                JobDetailsFragment.class,
                SubmitJobPhotoFragment.class,
                JobSubmittedDetailsFragment.class,
                BalanceFragment.class,
                FeedListFragment.class,
                UserDetailsFragment.class,
                LocationPreviewFragment.class,
                AddFundsDialog.class,
                WithdrawFragment.class,
                CommentsListFragment.class,
                FeedCreatePostFragment.class,
                FeedSubmitPostFragment.class,
                LikesListFragment.class,
                MyActivityFragment.class,
                OthersActivityFragment.class,
                FollowersListFragment.class,
                FeedSearchUsersFragment.class,
                FeedSearchHashtagsFragment.class,
                QueueStatsFragment.class,
                ChooseUsernameFragment.class,
                FindFriendsFragment.class,
                AddPhoneFragment.class,
                AddRewardFragment.class,
                ShareJobCompletedFragment.class,
                MarkerDetailsFragment.class,
                LocationPreviewFragment.class,
                ShareNewJobDialog.class,

                LocationUpdateService.class,
                GcmRegisterService.class,
                AppStatisticsService.class,

                CreateJobLoader.class,
                SubmitJobLoader.class,
                UserDetailsFragment.class,

                AddCardDialog.class,
                PickCardDialog.class,
                PaymentFragment.class,
                FollowingLocationsFragment.class,
                SettingsFragment.class
        },
        library = true
)
public class HttpModule {

    // Unscoped: each injection point, and each Provider.get, receives a separate queue from
    // VisorQueue.newRequestQueue.
    @Provides
    public RequestQueue provideRequestQueue(Context context) {
        return VisorQueue.newRequestQueue(context);
    }

    // The SingletonQueue qualifier keeps this binding apart from the unqualified RequestQueue one,
    // which would otherwise be a duplicate binding; @Singleton makes the graph create this queue
    // once and hand the same instance to every @SingletonQueue injection.
    @SingletonQueue
    @Singleton
    @Provides
    public RequestQueue provideRequestQueueSingleton(Context context) {
        return VisorQueue.newRequestQueue(context);
    }

    // Binds the PlacesAPI interface to GooglePlacesAPI; to swap the implementation, change the
    // parameter type here, since the graph resolves the concrete type.
    @Provides
    public PlacesAPI providePlacesAPI(GooglePlacesAPI googlePlacesAPI) {
        return googlePlacesAPI;
    }

    // Unscoped, so each injection gets a new HttpAuthenticator wrapping the graph's Context.
    @Provides
    public HttpAuthenticator provideHttpAuthenticator(Context context) {
        return new HttpAuthenticator(context);
    }
}
