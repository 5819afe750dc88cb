/*
 * Binds the app's manager interfaces to their implementations for a Dagger object graph, and lists
 * the activities, fragments, services, adapters, widgets and dialogs that graph may inject. Most
 * provider methods take an implementation resolved by the graph and return it unchanged as its
 * interface, so the implementation's own injection setup decides how it is built. provideAnalytics
 * and providerCrashReporter are the only two that build their objects here. Context is not
 * provided by this module: complete=false lets it stay unresolved during validation, and
 * addsTo=AndroidModule means this module extends a graph built from AndroidModule, which must
 * supply it.
 */
package com.melritix.android.dependencies;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.melritix.android.R;
import com.melritix.android.SplashActivity;
import com.melritix.android.activity.ChooseUsernameActivity;
import com.melritix.android.activity.ContactsActivity;
import com.melritix.android.activity.CreateJobActivity;
import com.melritix.android.activity.CreatePostActivity;
import com.melritix.android.activity.DirectPostToFriendsActivity;
import com.melritix.android.activity.FacebookFriendsActivity;
import com.melritix.android.activity.FeedPostDetailsActivity;
import com.melritix.android.activity.HashtagActivity;
import com.melritix.android.activity.InviteContactsActivity;
import com.melritix.android.activity.JobDetailsActivity;
import com.melritix.android.activity.OldTabActivity;
import com.melritix.android.activity.TabActivity2;
import com.melritix.android.activity.TutorialActivity;
import com.melritix.android.activity.ValidateAccountActivity;
import com.melritix.android.activity.ValidatePhoneOneStepActivity;
import com.melritix.android.activity.VisorAuthenticateActivity;
import com.melritix.android.activity.WelcomeActivity;
import com.melritix.android.db.impl.VisorDb;
import com.melritix.android.dialog.AppReviewDialog;
import com.melritix.android.dialog.ChatDialog;
import com.melritix.android.dialog.CreateRequestDialog;
import com.melritix.android.dialog.RewardBoosterDialog;
import com.melritix.android.dialog.RewardDialog;
import com.melritix.android.event.bus.Bus;
import com.melritix.android.event.bus.OttoBus;
import com.melritix.android.gcm.ProcessPushService;
import com.melritix.android.gcm.UploadFailedBroadcastReceiver;
import com.melritix.android.model.AppReviewManager;
import com.melritix.android.model.CrashReporter;
import com.melritix.android.model.CrashlyticsReporter;
import com.melritix.android.model.DefaultAppReviewManager;
import com.melritix.android.model.DefaultJobBuilderManager;
import com.melritix.android.model.DefaultJobUploadManager;
import com.melritix.android.model.DefaultJobsManager;
import com.melritix.android.model.DefaultNotificationsManager;
import com.melritix.android.model.DefaultPostBuilderManager;
import com.melritix.android.model.DefaultPostsUploadManager;
import com.melritix.android.model.DefaultUploadNotificationManager;
import com.melritix.android.model.DefaultUserManager;
import com.melritix.android.model.DefaultUserProfilePictureUploader;
import com.melritix.android.model.JobBuilderManager;
import com.melritix.android.model.JobUploadManager;
import com.melritix.android.model.JobsManager;
import com.melritix.android.model.NotificationsManager;
import com.melritix.android.model.PostBuilderManager;
import com.melritix.android.model.PostsUploadManager;
import com.melritix.android.model.UploadNotificationManager;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.UserProfilePictureUploader;
import com.melritix.android.model.VisorAppPreferences;
import com.melritix.android.model.VisorAppSharedPreferences;
import com.melritix.android.model.domain.DefaultSmsManager;
import com.melritix.android.model.domain.SmsManager;
import com.melritix.android.service.LocationUpdateService;
import com.melritix.android.service.LogoutService;
import com.melritix.android.service.SyncUserService;
import com.melritix.android.service.UpdateNotificationsService;
import com.melritix.android.tracking.Analytics;
import com.melritix.android.tracking.VisorGoogleAnalytics;
import com.melritix.android.ui.adapter.ChatAdapter;
import com.melritix.android.ui.adapter.FeedListRecyclerAdapter;
import com.melritix.android.ui.adapter.MyActivityAdapter;
import com.melritix.android.ui.adapter.NearbyRequestsAdapter;
import com.melritix.android.ui.adapter.PhotoGalleryRecyclerAdapter;
import com.melritix.android.ui.adapter.PostHorizontalGridAdapter;
import com.melritix.android.ui.adapter.SearchByHashtagsRecyclerAdapter;
import com.melritix.android.ui.fragments.AddPhoneFragment;
import com.melritix.android.ui.fragments.BalanceFragment;
import com.melritix.android.ui.fragments.ChooseUsernameFragment;
import com.melritix.android.ui.fragments.CommentsListFragment;
import com.melritix.android.ui.fragments.CreateJobFragment;
import com.melritix.android.ui.fragments.CreateLocationFragment;
import com.melritix.android.ui.fragments.EditProfileFragment;
import com.melritix.android.ui.fragments.EnterCityFragment;
import com.melritix.android.ui.fragments.EnterPhoneNumberFragment;
import com.melritix.android.ui.fragments.FeedCreatePostFragment;
import com.melritix.android.ui.fragments.FeedHashtagListFragment;
import com.melritix.android.ui.fragments.FeedListFragment;
import com.melritix.android.ui.fragments.FeedSubmitPostFragment;
import com.melritix.android.ui.fragments.GiveALookFragment;
import com.melritix.android.ui.fragments.JobDetailsFragment;
import com.melritix.android.ui.fragments.MyActivityFragment;
import com.melritix.android.ui.fragments.PaymentFragment;
import com.melritix.android.ui.fragments.SearchMapFragment;
import com.melritix.android.ui.fragments.SettingsFragment;
import com.melritix.android.ui.fragments.TutorialFragment;
import com.melritix.android.ui.fragments.UserDetailsFragment;
import com.melritix.android.ui.fragments.ValidateAccountCodeFragment;
import com.melritix.android.ui.fragments.ValidatePhoneCodeFragment;
import com.melritix.android.ui.fragments.ValidatePhoneOneStepFragment;
import com.melritix.android.ui.fragments.VisorMapFragment;
import com.melritix.android.ui.fragments.WheelFragment;
import com.melritix.android.ui.widgets.ChooseLocationLayout;
import com.melritix.android.ui.widgets.CountDownTextView;
import com.melritix.android.ui.widgets.FeedHeaderLayout;
import com.melritix.android.ui.widgets.JobControlChatLayout;
import com.melritix.android.ui.widgets.JobControlLayout;
import com.melritix.android.ui.widgets.JobStatusLayout;
import com.melritix.android.ui.widgets.MarkerDetailsLayout;
import com.melritix.android.ui.widgets.SubmitJobLayout;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dependency injection module for managers.
 */
@dagger.Module(injects = {SplashActivity.class, TutorialActivity.class, VisorAuthenticateActivity.class,
        ValidateAccountActivity.class, OldTabActivity.class, TabActivity2.class, FeedPostDetailsActivity.class,
        JobDetailsActivity.class, HashtagActivity.class, FacebookFriendsActivity.class, InviteContactsActivity.class,
        DirectPostToFriendsActivity.class, ContactsActivity.class, CreatePostActivity.class, CreateJobActivity.class,
        WelcomeActivity.class, ValidatePhoneOneStepActivity.class, ChooseUsernameActivity.class,
        LocationUpdateService.class, UpdateNotificationsService.class, ProcessPushService.class,
        SyncUserService.class, LogoutService.class, UploadFailedBroadcastReceiver.class, NotificationsManager.class,
        UserManager.class, AppReviewManager.class, VisorDb.class, CountDownTextView.class,
        JobStatusLayout.class, JobControlLayout.class, JobControlChatLayout.class, ChooseLocationLayout.class,
        SubmitJobLayout.class, MarkerDetailsLayout.class, ChatAdapter.class, NearbyRequestsAdapter.class,
        SearchByHashtagsRecyclerAdapter.class, FeedListRecyclerAdapter.class, PhotoGalleryRecyclerAdapter.class,
        PostHorizontalGridAdapter.class, FeedHeaderLayout.class, MyActivityAdapter.class,

        ValidatePhoneOneStepFragment.class, JobDetailsFragment.class, CreateJobFragment.class,
        BalanceFragment.class, CommentsListFragment.class, FeedListFragment.class,
        FeedCreatePostFragment.class, FeedSubmitPostFragment.class, RewardDialog.class,
        ChatDialog.class, RewardBoosterDialog.class, AppReviewDialog.class,
        EditProfileFragment.class, UserDetailsFragment.class, EnterPhoneNumberFragment.class,
        ValidatePhoneCodeFragment.class, EnterCityFragment.class, ValidateAccountCodeFragment.class,
        UserDetailsFragment.class, PaymentFragment.class, SettingsFragment.class,
        GiveALookFragment.class, MyActivityFragment.class, VisorMapFragment.class,
        ChooseUsernameFragment.class, WheelFragment.class, CreateLocationFragment.class,
        FeedHashtagListFragment.class, TutorialFragment.class, AddPhoneFragment.class,
        SearchMapFragment.class, CreateRequestDialog.class

},
        complete = false,
        library = true,
        addsTo = AndroidModule.class)
public class ManagersModule {

    // Returns its argument as the interface; @Singleton makes the graph keep the first result, so
    // every UserManager injection shares one DefaultUserManager instance.
    @Provides
    @Singleton
    public UserManager provideUserManager(DefaultUserManager manager) {
        return manager;
    }

    @Provides
    @Singleton
    public JobsManager provideJobsManager(DefaultJobsManager manager) {
        return manager;
    }

    // NotificationsManager, UserManager and AppReviewManager are also listed in injects, so they
    // can be fetched from the graph by type as well as injected into fields.
    @Provides
    @Singleton
    public NotificationsManager provideNotificationsManager(DefaultNotificationsManager manager) {
        return manager;
    }

    // The method name providePostManager is referenced as a string by the adapter, so renaming it
    // means updating the adapter too.
    @Provides
    @Singleton
    public PostsUploadManager providePostManager(DefaultPostsUploadManager manager) {
        return manager;
    }

    // One OttoBus per graph, so posters and subscribers injected anywhere in the app use the same
    // bus instance.
    @Provides
    @Singleton
    public Bus provideBus(OttoBus bus) {
        return bus;
    }

    @Provides
    @Singleton
    public JobUploadManager provideJobUploadManager(DefaultJobUploadManager manager) {
        return manager;
    }

    // Exposes the SharedPreferences-backed implementation as the app's single VisorAppPreferences
    // instance.
    @Provides
    @Singleton
    public VisorAppPreferences providePreferences(VisorAppSharedPreferences preferences) {
        return preferences;
    }

    // Builds the analytics wrapper once per graph; UserManager is resolved through
    // provideUserManager above, so this receives the shared user manager.
    @Provides
    @Singleton
    public Analytics provideAnalytics(Context context, UserManager userManager) {
        // The tracking id comes from the ga_trackingId string resource, and the tracker is created
        // from the GoogleAnalytics instance for this context.
        Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.ga_trackingId));
        // The login check runs only when the singleton is first built; a user who logs in later is
        // not attached to this tracker by this method.
        if(userManager.isLoggedIn()) {
            // "&uid" is the Google Analytics user ID field, so hits sent through this tracker
            // carry the logged-in user's id.
            tracker.set("&uid", userManager.getUser().getId());
        }

        // Callers only see the Analytics interface; the tracker is held inside
        // VisorGoogleAnalytics.
        return new VisorGoogleAnalytics(tracker);
    }

    // No @Singleton: the graph runs this method for every injection, so nothing is cached at this
    // level.
    @Provides
    public UserProfilePictureUploader provideUserProfilePictureUploader(DefaultUserProfilePictureUploader userImageUploader) {
        return userImageUploader;
    }

    // The name providerCrashReporter differs from the other provide methods, and the adapter
    // refers to it by that exact name, so a rename must be matched there in both the call and the
    // method-name string.
    @Provides
    @Singleton
    public CrashReporter providerCrashReporter(Context context) {
        // Builds a CrashlyticsReporter from the Context; @Singleton keeps it to one per graph.
        return new CrashlyticsReporter(context);
    }

    @Provides
    @Singleton
    public AppReviewManager provideAppReview(DefaultAppReviewManager appReview) {
        return appReview;
    }

    @Provides
    @Singleton
    public JobBuilderManager provideJobBuilderManager(DefaultJobBuilderManager jobBuilderManager) {
        return jobBuilderManager;
    }

    @Provides
    @Singleton
    public PostBuilderManager providePostBuilderManager(DefaultPostBuilderManager postBuilderManager) {
        return postBuilderManager;
    }

    // Unscoped like the picture uploader, so the graph runs this method again on each request.
    @Provides
    public SmsManager provideSmsManager(DefaultSmsManager smsManagerImpl) {
        return smsManagerImpl;
    }

    // Singleton like most bindings here, so upload notifications share one
    // DefaultUploadNotificationManager.
    @Provides
    @Singleton
    public UploadNotificationManager provideUploadNotificationManager(DefaultUploadNotificationManager uploadNotificationManager) {
        return uploadNotificationManager;
    }
}
