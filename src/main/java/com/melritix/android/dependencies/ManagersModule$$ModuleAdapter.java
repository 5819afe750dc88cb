/*
 * Registers the fifteen provider methods of ManagersModule with Dagger's runtime object graph. The
 * constructor hands ModuleAdapter the module's entry-point keys and flags. getBindings then adds
 * one nested ProvidesBinding per provider method, keyed by the fully qualified name of the type it
 * supplies. Every nested binding follows the same order: attach asks the Linker for the bindings
 * of its parameters, getDependencies reports them for graph validation, and get pulls each
 * parameter from its binding and calls the matching ManagersModule method. get depends on attach
 * having run first, because the parameter bindings stay null until then.
 */
package com.melritix.android.dependencies;

import android.content.Context;

import com.melritix.android.event.bus.Bus;
import com.melritix.android.event.bus.OttoBus;
import com.melritix.android.model.AppReviewManager;
import com.melritix.android.model.CrashReporter;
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
import com.melritix.android.tracking.Analytics;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger adapter that exposes the {@code @Provides} methods of {@link ManagersModule} as bindings.
 */
public final class ManagersModule$$ModuleAdapter extends ModuleAdapter<ManagersModule> {
  /**
   * Keys of the types this module declares as injection targets; the list must stay in step with
   * the injects list on ManagersModule. A "members/" prefix marks a members-injection key, used
   * when an existing object such as an activity, fragment or service has its fields filled in. The
   * three entries without the prefix (NotificationsManager, UserManager, AppReviewManager) are
   * provision keys, so those interfaces can be requested straight from the graph.
   */
  private static final String[] INJECTS = {
      "members/com.melritix.android.SplashActivity",
      "members/com.melritix.android.activity.TutorialActivity",
      "members/com.melritix.android.activity.VisorAuthenticateActivity",
      "members/com.melritix.android.activity.ValidateAccountActivity",
      "members/com.melritix.android.activity.OldTabActivity",
      "members/com.melritix.android.activity.TabActivity2",
      "members/com.melritix.android.activity.FeedPostDetailsActivity",
      "members/com.melritix.android.activity.JobDetailsActivity",
      "members/com.melritix.android.activity.HashtagActivity",
      "members/com.melritix.android.activity.FacebookFriendsActivity",
      "members/com.melritix.android.activity.InviteContactsActivity",
      "members/com.melritix.android.activity.DirectPostToFriendsActivity",
      "members/com.melritix.android.activity.ContactsActivity",
      "members/com.melritix.android.activity.CreatePostActivity",
      "members/com.melritix.android.activity.CreateJobActivity",
      "members/com.melritix.android.activity.WelcomeActivity",
      "members/com.melritix.android.activity.ValidatePhoneOneStepActivity",
      "members/com.melritix.android.activity.ChooseUsernameActivity",
      "members/com.melritix.android.service.LocationUpdateService",
      "members/com.melritix.android.service.UpdateNotificationsService",
      "members/com.melritix.android.gcm.ProcessPushService",
      "members/com.melritix.android.service.SyncUserService",
      "members/com.melritix.android.service.LogoutService",
      "members/com.melritix.android.gcm.UploadFailedBroadcastReceiver",
      "com.melritix.android.model.NotificationsManager",
      "com.melritix.android.model.UserManager",
      "com.melritix.android.model.AppReviewManager",
      "members/com.melritix.android.db.impl.VisorDb",
      "members/com.melritix.android.ui.widgets.CountDownTextView",
      "members/com.melritix.android.ui.widgets.JobStatusLayout",
      "members/com.melritix.android.ui.widgets.JobControlLayout",
      "members/com.melritix.android.ui.widgets.JobControlChatLayout",
      "members/com.melritix.android.ui.widgets.ChooseLocationLayout",
      "members/com.melritix.android.ui.widgets.SubmitJobLayout",
      "members/com.melritix.android.ui.widgets.MarkerDetailsLayout",
      "members/com.melritix.android.ui.adapter.ChatAdapter",
      "members/com.melritix.android.ui.adapter.NearbyRequestsAdapter",
      "members/com.melritix.android.ui.adapter.SearchByHashtagsRecyclerAdapter",
      "members/com.melritix.android.ui.adapter.FeedListRecyclerAdapter",
      "members/com.melritix.android.ui.adapter.PhotoGalleryRecyclerAdapter",
      "members/com.melritix.android.ui.adapter.PostHorizontalGridAdapter",
      "members/com.melritix.android.ui.widgets.FeedHeaderLayout",
      "members/com.melritix.android.ui.adapter.MyActivityAdapter",
      "members/com.melritix.android.ui.fragments.ValidatePhoneOneStepFragment",
      "members/com.melritix.android.ui.fragments.JobDetailsFragment",
      "members/com.melritix.android.ui.fragments.CreateJobFragment",
      "members/com.melritix.android.ui.fragments.BalanceFragment",
      "members/com.melritix.android.ui.fragments.CommentsListFragment",
      "members/com.melritix.android.ui.fragments.FeedListFragment",
      "members/com.melritix.android.ui.fragments.FeedCreatePostFragment",
      "members/com.melritix.android.ui.fragments.FeedSubmitPostFragment",
      "members/com.melritix.android.dialog.RewardDialog",
      "members/com.melritix.android.dialog.ChatDialog",
      "members/com.melritix.android.dialog.RewardBoosterDialog",
      "members/com.melritix.android.dialog.AppReviewDialog",
      "members/com.melritix.android.ui.fragments.EditProfileFragment",
      "members/com.melritix.android.ui.fragments.UserDetailsFragment",
      "members/com.melritix.android.ui.fragments.EnterPhoneNumberFragment",
      "members/com.melritix.android.ui.fragments.ValidatePhoneCodeFragment",
      "members/com.melritix.android.ui.fragments.EnterCityFragment",
      "members/com.melritix.android.ui.fragments.ValidateAccountCodeFragment",
      "members/com.melritix.android.ui.fragments.UserDetailsFragment",
      "members/com.melritix.android.ui.fragments.PaymentFragment",
      "members/com.melritix.android.ui.fragments.SettingsFragment",
      "members/com.melritix.android.ui.fragments.GiveALookFragment",
      "members/com.melritix.android.ui.fragments.MyActivityFragment",
      "members/com.melritix.android.ui.fragments.VisorMapFragment",
      "members/com.melritix.android.ui.fragments.ChooseUsernameFragment",
      "members/com.melritix.android.ui.fragments.WheelFragment",
      "members/com.melritix.android.ui.fragments.CreateLocationFragment",
      "members/com.melritix.android.ui.fragments.FeedHashtagListFragment",
      "members/com.melritix.android.ui.fragments.TutorialFragment",
      "members/com.melritix.android.ui.fragments.AddPhoneFragment",
      "members/com.melritix.android.ui.fragments.SearchMapFragment",
      "members/com.melritix.android.dialog.CreateRequestDialog",
  };
  /**
   * Empty because no class has static fields injected through this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
  };
  /**
   * Empty because this module includes no other modules; types it does not provide, such as
   * Context, must come from the graph it is added to.
   */
  private static final Class<?>[] INCLUDES = {
  };

  public ManagersModule$$ModuleAdapter() {
    // Arguments in order: module class, entry-point keys, static injections, overrides=false so
    // these bindings cannot replace existing ones for the same key, includes, complete=false so
    // unresolved dependencies such as Context are tolerated during validation, and library=true so
    // bindings nobody injects are not reported as unused. The last two match the flags on the
    // @Module annotation.
    super(ManagersModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public ManagersModule newModule() {
    // Creates the module with its no-argument constructor when the graph needs an instance it was
    // not handed; ManagersModule has no fields, so any instance behaves the same as any other.
    return new ManagersModule();
  }

  @Override
  public void getBindings(BindingsGroup map, ManagersModule module) {
    // Adds one binding per @Provides method, fifteen in all, each sharing the same module instance
    // that get later calls into. Requests are matched by these strings, so each must equal the
    // provided type's fully qualified name exactly; renaming or moving one of these interfaces
    // without updating its string leaves the binding unreachable.
    map.contributeProvidesBinding("com.melritix.android.model.UserManager", new ProvideUserManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.melritix.android.model.JobsManager", new ProvideJobsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.melritix.android.model.NotificationsManager", new ProvideNotificationsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.melritix.android.model.PostsUploadManager", new ProvidePostManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.melritix.android.event.bus.Bus", new ProvideBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.melritix.android.model.JobUploadManager", new ProvideJobUploadManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.melritix.android.model.VisorAppPreferences", new ProvidePreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.melritix.android.tracking.Analytics", new ProvideAnalyticsProvidesAdapter(module));
    map.contributeProvidesBinding("com.melritix.android.model.UserProfilePictureUploader", new ProvideUserProfilePictureUploaderProvidesAdapter(module));
    map.contributeProvidesBinding("com.melritix.android.model.CrashReporter", new ProviderCrashReporterProvidesAdapter(module));
    map.contributeProvidesBinding("com.melritix.android.model.AppReviewManager", new ProvideAppReviewProvidesAdapter(module));
    map.contributeProvidesBinding("com.melritix.android.model.JobBuilderManager", new ProvideJobBuilderManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.melritix.android.model.PostBuilderManager", new ProvidePostBuilderManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.melritix.android.model.domain.SmsManager", new ProvideSmsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.melritix.android.model.UploadNotificationManager", new ProvideUploadNotificationManagerProvidesAdapter(module));
  }

  /**
   * Supplies UserManager by resolving DefaultUserManager and passing it to provideUserManager. The
   * adapters below share this shape and differ only in key, dependencies, singleton flag and
   * module method.
   */
  public static final class ProvideUserManagerProvidesAdapter extends ProvidesBinding<UserManager> implements Provider<UserManager> {
    private final ManagersModule module;
    /**
     * Binding for the DefaultUserManager parameter; it is null until attach runs, so calling get
     * before linking throws a NullPointerException.
     */
    private Binding<DefaultUserManager> manager;

    public ProvideUserManagerProvidesAdapter(ManagersModule module) {
      // Arguments: the provided key, true for singleton to mirror @Singleton on the module method,
      // then the module's class name and the method name, which identify this binding when the
      // graph reports problems.
      super("com.melritix.android.model.UserManager", true, "com.melritix.android.dependencies.ManagersModule", "provideUserManager");
      this.module = module;
      // Marks the binding as library so that, if nothing injects UserManager, validation does not
      // flag it; this matches library=true on the module.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The key is the implementation's fully qualified name, resolved wherever the graph binds
      // it, and ManagersModule.class is the requester named if resolution fails. The cast is
      // unchecked because requestBinding returns a wildcard binding.
      manager = (Binding<DefaultUserManager>) linker.requestBinding("com.melritix.android.model.DefaultUserManager", ManagersModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the parameter binding so the graph can check the whole dependency chain;
      // injectMembersBindings stays untouched because this binding injects no fields itself.
      getBindings.add(manager);
    }

    @Override
    public UserManager get() {
      // Fetches a DefaultUserManager and hands it to the module, which returns it unchanged. This
      // call runs the module method every time; the single shared instance implied by the
      // singleton flag comes from the Linker wrapping this binding in a caching one.
      return module.provideUserManager(manager.get());
    }
  }

  /**
   * Supplies JobsManager as a singleton, delegating to DefaultJobsManager through
   * provideJobsManager.
   */
  public static final class ProvideJobsManagerProvidesAdapter extends ProvidesBinding<JobsManager> implements Provider<JobsManager> {
    private final ManagersModule module;
    private Binding<DefaultJobsManager> manager;

    public ProvideJobsManagerProvidesAdapter(ManagersModule module) {
      super("com.melritix.android.model.JobsManager", true, "com.melritix.android.dependencies.ManagersModule", "provideJobsManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the concrete DefaultJobsManager key; if no binding for it exists, linking reports
      // ManagersModule as the requester.
      manager = (Binding<DefaultJobsManager>) linker.requestBinding("com.melritix.android.model.DefaultJobsManager", ManagersModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(manager);
    }

    @Override
    public JobsManager get() {
      // The module returns the same object it receives, so the JobsManager seen by callers is the
      // DefaultJobsManager instance.
      return module.provideJobsManager(manager.get());
    }
  }

  /**
   * Supplies NotificationsManager as a singleton from DefaultNotificationsManager; this interface
   * is also one of the three provision keys listed in INJECTS.
   */
  public static final class ProvideNotificationsManagerProvidesAdapter extends ProvidesBinding<NotificationsManager> implements Provider<NotificationsManager> {
    private final ManagersModule module;
    private Binding<DefaultNotificationsManager> manager;

    public ProvideNotificationsManagerProvidesAdapter(ManagersModule module) {
      super("com.melritix.android.model.NotificationsManager", true, "com.melritix.android.dependencies.ManagersModule", "provideNotificationsManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      manager = (Binding<DefaultNotificationsManager>) linker.requestBinding("com.melritix.android.model.DefaultNotificationsManager", ManagersModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(manager);
    }

    @Override
    public NotificationsManager get() {
      return module.provideNotificationsManager(manager.get());
    }
  }

  /**
   * Supplies PostsUploadManager from DefaultPostsUploadManager. The method-name string is
   * providePostManager, the module method's actual name, and differs from the key's type name.
   */
  public static final class ProvidePostManagerProvidesAdapter extends ProvidesBinding<PostsUploadManager> implements Provider<PostsUploadManager> {
    private final ManagersModule module;
    private Binding<DefaultPostsUploadManager> manager;

    public ProvidePostManagerProvidesAdapter(ManagersModule module) {
      super("com.melritix.android.model.PostsUploadManager", true, "com.melritix.android.dependencies.ManagersModule", "providePostManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      manager = (Binding<DefaultPostsUploadManager>) linker.requestBinding("com.melritix.android.model.DefaultPostsUploadManager", ManagersModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(manager);
    }

    @Override
    public PostsUploadManager get() {
      return module.providePostManager(manager.get());
    }
  }

  /**
   * Supplies the event Bus from the OttoBus binding as a singleton, so every injection point
   * receives the same bus instance.
   */
  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus> implements Provider<Bus> {
    private final ManagersModule module;
    private Binding<OttoBus> bus;

    public ProvideBusProvidesAdapter(ManagersModule module) {
      super("com.melritix.android.event.bus.Bus", true, "com.melritix.android.dependencies.ManagersModule", "provideBus");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the concrete OttoBus key rather than Bus itself; asking for the Bus key here
      // would make this binding depend on itself.
      bus = (Binding<OttoBus>) linker.requestBinding("com.melritix.android.event.bus.OttoBus", ManagersModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override
    public Bus get() {
      return module.provideBus(bus.get());
    }
  }

  /**
   * Supplies JobUploadManager as a singleton from DefaultJobUploadManager.
   */
  public static final class ProvideJobUploadManagerProvidesAdapter extends ProvidesBinding<JobUploadManager> implements Provider<JobUploadManager> {
    private final ManagersModule module;
    private Binding<DefaultJobUploadManager> manager;

    public ProvideJobUploadManagerProvidesAdapter(ManagersModule module) {
      super("com.melritix.android.model.JobUploadManager", true, "com.melritix.android.dependencies.ManagersModule", "provideJobUploadManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      manager = (Binding<DefaultJobUploadManager>) linker.requestBinding("com.melritix.android.model.DefaultJobUploadManager", ManagersModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(manager);
    }

    @Override
    public JobUploadManager get() {
      return module.provideJobUploadManager(manager.get());
    }
  }

  /**
   * Supplies VisorAppPreferences as a singleton backed by the VisorAppSharedPreferences binding.
   */
  public static final class ProvidePreferencesProvidesAdapter extends ProvidesBinding<VisorAppPreferences> implements Provider<VisorAppPreferences> {
    private final ManagersModule module;
    private Binding<VisorAppSharedPreferences> preferences;

    public ProvidePreferencesProvidesAdapter(ManagersModule module) {
      super("com.melritix.android.model.VisorAppPreferences", true, "com.melritix.android.dependencies.ManagersModule", "providePreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      preferences = (Binding<VisorAppSharedPreferences>) linker.requestBinding("com.melritix.android.model.VisorAppSharedPreferences", ManagersModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public VisorAppPreferences get() {
      return module.providePreferences(preferences.get());
    }
  }

  /**
   * The only adapter with two dependencies. Its UserManager key is provided by
   * ProvideUserManagerProvidesAdapter above, so resolving Analytics runs Analytics, then
   * UserManager, then DefaultUserManager, while Context must come from the graph this module is
   * added to.
   */
  public static final class ProvideAnalyticsProvidesAdapter extends ProvidesBinding<Analytics> implements Provider<Analytics> {
    private final ManagersModule module;
    private Binding<Context> context;
    private Binding<UserManager> userManager;

    public ProvideAnalyticsProvidesAdapter(ManagersModule module) {
      super("com.melritix.android.tracking.Analytics", true, "com.melritix.android.dependencies.ManagersModule", "provideAnalytics");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ManagersModule.class, getClass().getClassLoader());
      // Requests the UserManager interface, not DefaultUserManager, so Analytics receives the same
      // singleton every other UserManager consumer gets.
      userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", ManagersModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      // Both parameter bindings are reported so validation sees the Context dependency as well as
      // the chain through UserManager.
      getBindings.add(userManager);
    }

    @Override
    public Analytics get() {
      // Parameters are fetched in the order provideAnalytics declares them, Context first and
      // UserManager second; both get calls happen before the module method runs.
      return module.provideAnalytics(context.get(), userManager.get());
    }
  }

  /**
   * Supplies UserProfilePictureUploader from DefaultUserProfilePictureUploader, but without
   * singleton caching.
   */
  public static final class ProvideUserProfilePictureUploaderProvidesAdapter extends ProvidesBinding<UserProfilePictureUploader> implements Provider<UserProfilePictureUploader> {
    private final ManagersModule module;
    private Binding<DefaultUserProfilePictureUploader> userImageUploader;

    public ProvideUserProfilePictureUploaderProvidesAdapter(ManagersModule module) {
      // The second argument is false because provideUserProfilePictureUploader has no @Singleton,
      // so the Linker does not cache the result and get runs for every injection.
      super("com.melritix.android.model.UserProfilePictureUploader", false, "com.melritix.android.dependencies.ManagersModule", "provideUserProfilePictureUploader");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      userImageUploader = (Binding<DefaultUserProfilePictureUploader>) linker.requestBinding("com.melritix.android.model.DefaultUserProfilePictureUploader", ManagersModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(userImageUploader);
    }

    @Override
    public UserProfilePictureUploader get() {
      return module.provideUserProfilePictureUploader(userImageUploader.get());
    }
  }

  /**
   * Supplies CrashReporter from Context alone; no binding in this module provides Context, which
   * is why the module is marked incomplete.
   */
  public static final class ProviderCrashReporterProvidesAdapter extends ProvidesBinding<CrashReporter> implements Provider<CrashReporter> {
    private final ManagersModule module;
    private Binding<Context> context;

    public ProviderCrashReporterProvidesAdapter(ManagersModule module) {
      // The method-name string is providerCrashReporter, matching the module method's actual
      // spelling; both must change together.
      super("com.melritix.android.model.CrashReporter", true, "com.melritix.android.dependencies.ManagersModule", "providerCrashReporter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ManagersModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public CrashReporter get() {
      // Each call runs the module method and builds a new reporter; the singleton flag is what
      // limits this to one reporter per graph.
      return module.providerCrashReporter(context.get());
    }
  }

  /**
   * Supplies AppReviewManager as a singleton from DefaultAppReviewManager; like UserManager, it is
   * also a provision key in INJECTS.
   */
  public static final class ProvideAppReviewProvidesAdapter extends ProvidesBinding<AppReviewManager> implements Provider<AppReviewManager> {
    private final ManagersModule module;
    private Binding<DefaultAppReviewManager> appReview;

    public ProvideAppReviewProvidesAdapter(ManagersModule module) {
      super("com.melritix.android.model.AppReviewManager", true, "com.melritix.android.dependencies.ManagersModule", "provideAppReview");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      appReview = (Binding<DefaultAppReviewManager>) linker.requestBinding("com.melritix.android.model.DefaultAppReviewManager", ManagersModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appReview);
    }

    @Override
    public AppReviewManager get() {
      return module.provideAppReview(appReview.get());
    }
  }

  /**
   * Supplies JobBuilderManager as a singleton from DefaultJobBuilderManager.
   */
  public static final class ProvideJobBuilderManagerProvidesAdapter extends ProvidesBinding<JobBuilderManager> implements Provider<JobBuilderManager> {
    private final ManagersModule module;
    private Binding<DefaultJobBuilderManager> jobBuilderManager;

    public ProvideJobBuilderManagerProvidesAdapter(ManagersModule module) {
      super("com.melritix.android.model.JobBuilderManager", true, "com.melritix.android.dependencies.ManagersModule", "provideJobBuilderManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      jobBuilderManager = (Binding<DefaultJobBuilderManager>) linker.requestBinding("com.melritix.android.model.DefaultJobBuilderManager", ManagersModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(jobBuilderManager);
    }

    @Override
    public JobBuilderManager get() {
      return module.provideJobBuilderManager(jobBuilderManager.get());
    }
  }

  /**
   * Supplies PostBuilderManager as a singleton from DefaultPostBuilderManager.
   */
  public static final class ProvidePostBuilderManagerProvidesAdapter extends ProvidesBinding<PostBuilderManager> implements Provider<PostBuilderManager> {
    private final ManagersModule module;
    private Binding<DefaultPostBuilderManager> postBuilderManager;

    public ProvidePostBuilderManagerProvidesAdapter(ManagersModule module) {
      super("com.melritix.android.model.PostBuilderManager", true, "com.melritix.android.dependencies.ManagersModule", "providePostBuilderManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      postBuilderManager = (Binding<DefaultPostBuilderManager>) linker.requestBinding("com.melritix.android.model.DefaultPostBuilderManager", ManagersModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(postBuilderManager);
    }

    @Override
    public PostBuilderManager get() {
      return module.providePostBuilderManager(postBuilderManager.get());
    }
  }

  /**
   * Supplies SmsManager, from the model.domain package, using DefaultSmsManager in that same
   * package.
   */
  public static final class ProvideSmsManagerProvidesAdapter extends ProvidesBinding<SmsManager> implements Provider<SmsManager> {
    private final ManagersModule module;
    private Binding<DefaultSmsManager> smsManagerImpl;

    public ProvideSmsManagerProvidesAdapter(ManagersModule module) {
      // False because provideSmsManager carries no @Singleton, so each injection runs get again
      // instead of reusing a cached result.
      super("com.melritix.android.model.domain.SmsManager", false, "com.melritix.android.dependencies.ManagersModule", "provideSmsManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The key includes the domain subpackage; leaving out ".domain" would fail to resolve.
      smsManagerImpl = (Binding<DefaultSmsManager>) linker.requestBinding("com.melritix.android.model.domain.DefaultSmsManager", ManagersModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(smsManagerImpl);
    }

    @Override
    public SmsManager get() {
      return module.provideSmsManager(smsManagerImpl.get());
    }
  }

  /**
   * Supplies UploadNotificationManager as a singleton from DefaultUploadNotificationManager; this
   * is the last of the fifteen bindings registered in getBindings.
   */
  public static final class ProvideUploadNotificationManagerProvidesAdapter extends ProvidesBinding<UploadNotificationManager> implements Provider<UploadNotificationManager> {
    private final ManagersModule module;
    private Binding<DefaultUploadNotificationManager> uploadNotificationManager;

    public ProvideUploadNotificationManagerProvidesAdapter(ManagersModule module) {
      super("com.melritix.android.model.UploadNotificationManager", true, "com.melritix.android.dependencies.ManagersModule", "provideUploadNotificationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      uploadNotificationManager = (Binding<DefaultUploadNotificationManager>) linker.requestBinding("com.melritix.android.model.DefaultUploadNotificationManager", ManagersModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(uploadNotificationManager);
    }

    @Override
    public UploadNotificationManager get() {
      return module.provideUploadNotificationManager(uploadNotificationManager.get());
    }
  }
}
