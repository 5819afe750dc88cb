/*
 * Adapts HttpModule to Dagger's runtime ModuleAdapter contract. The constructor passes the
 * injectable member keys and module flags to the superclass, newModule creates the module, and
 * getBindings registers one ProvidesBinding per provider method under a string key. Each nested
 * binding works in the same order: the linker calls attach to resolve the Context or
 * GooglePlacesAPI binding it needs, getDependencies reports that binding for graph validation, and
 * get calls the matching HttpModule method with the resolved value. The keys, flags and method
 * names here must stay in step with HttpModule.
 */
package com.melritix.android.dependencies;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.melritix.android.http.GooglePlacesAPI;
import com.melritix.android.http.HttpAuthenticator;
import com.melritix.android.http.PlacesAPI;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class HttpModule$$ModuleAdapter extends ModuleAdapter<HttpModule> {
  /**
   * Member-injection keys, each "members/" followed by a fully qualified class name, one per class
   * in HttpModule's injects list; ObjectGraph.inject accepts an object only if some module
   * registers a key for its class.
   */
  private static final String[] INJECTS = { "members/com.melritix.android.activity.VisorAuthenticateActivity", "members/com.melritix.android.activity.GoogleAuthenticateActivity", "members/com.melritix.android.activity.TutorialActivity", "members/com.melritix.android.activity.JobDetailsActivity", "members/com.melritix.android.activity.FullSizePhotoActivity", "members/com.melritix.android.activity.FeedPostDetailsActivity", "members/com.melritix.android.activity.WhereWeOperateActivity", "members/com.melritix.android.activity.FacebookFriendsActivity", "members/com.melritix.android.activity.LocationPreviewActivity", "members/com.melritix.android.ui.fragments.CreateJobFragment", "members/com.melritix.android.ui.fragments.GiveALookFragment", "members/com.melritix.android.ui.fragments.CreatePostSearchPlacesFragment", "members/com.melritix.android.ui.fragments.SearchNearbyPlacesFragment", "members/com.melritix.android.ui.fragments.JobDetailsFragment", "members/com.melritix.android.ui.fragments.SubmitJobPhotoFragment", "members/com.melritix.android.ui.fragments.JobSubmittedDetailsFragment", "members/com.melritix.android.ui.fragments.BalanceFragment", "members/com.melritix.android.ui.fragments.FeedListFragment", "members/com.melritix.android.ui.fragments.UserDetailsFragment", "members/com.melritix.android.ui.fragments.LocationPreviewFragment", "members/com.melritix.android.dialog.AddFundsDialog", "members/com.melritix.android.ui.fragments.WithdrawFragment", "members/com.melritix.android.ui.fragments.CommentsListFragment", "members/com.melritix.android.ui.fragments.FeedCreatePostFragment", "members/com.melritix.android.ui.fragments.FeedSubmitPostFragment", "members/com.melritix.android.ui.fragments.LikesListFragment", "members/com.melritix.android.ui.fragments.MyActivityFragment", "members/com.melritix.android.ui.fragments.OthersActivityFragment", "members/com.melritix.android.ui.fragments.FollowersListFragment", "members/com.melritix.android.ui.fragments.FeedSearchUsersFragment", "members/com.melritix.android.ui.fragments.FeedSearchHashtagsFragment", "members/com.melritix.android.ui.fragments.QueueStatsFragment", "members/com.melritix.android.ui.fragments.ChooseUsernameFragment", "members/com.melritix.android.ui.fragments.FindFriendsFragment", "members/com.melritix.android.ui.fragments.AddPhoneFragment", "members/com.melritix.android.ui.fragments.AddRewardFragment", "members/com.melritix.android.ui.fragments.ShareJobCompletedFragment", "members/com.melritix.android.ui.fragments.MarkerDetailsFragment", "members/com.melritix.android.ui.fragments.LocationPreviewFragment", "members/com.melritix.android.dialog.ShareNewJobDialog", "members/com.melritix.android.service.LocationUpdateService", "members/com.melritix.android.gcm.GcmRegisterService", "members/com.melritix.android.service.AppStatisticsService", "members/com.melritix.android.async.loader.CreateJobLoader", "members/com.melritix.android.async.loader.SubmitJobLoader", "members/com.melritix.android.ui.fragments.UserDetailsFragment", "members/com.melritix.android.dialog.AddCardDialog", "members/com.melritix.android.dialog.PickCardDialog", "members/com.melritix.android.ui.fragments.PaymentFragment", "members/com.melritix.android.ui.fragments.FollowingLocationsFragment", "members/com.melritix.android.ui.fragments.SettingsFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public HttpModule$$ModuleAdapter() {
    // The arguments are the module class, the injectable keys, the static injections,
    // overrides=false, the includes, complete=false and library=true, matching the @Module
    // attributes; complete=false lets Context and GooglePlacesAPI come from other modules in the
    // same graph.
    super(HttpModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * Supplies an instance when Dagger has only the module class; HttpModule needs no constructor
   * arguments.
   */
  @Override public HttpModule newModule() {
    return new HttpModule();
  }

  /**
   * A key is the type's qualified name, prefixed by "@", the qualifier and "/" when a qualifier is
   * present, so the plain and SingletonQueue RequestQueue bindings sit side by side without
   * clashing; all four adapters share one module instance.
   */
  @Override public void getBindings(BindingsGroup map, HttpModule module) {
    map.contributeProvidesBinding("com.android.volley.RequestQueue", new ProvideRequestQueueProvidesAdapter(module));
    map.contributeProvidesBinding("@com.melritix.android.dependencies.SingletonQueue()/com.android.volley.RequestQueue", new ProvideRequestQueueSingletonProvidesAdapter(module));
    map.contributeProvidesBinding("com.melritix.android.http.PlacesAPI", new ProvidePlacesAPIProvidesAdapter(module));
    map.contributeProvidesBinding("com.melritix.android.http.HttpAuthenticator", new ProvideHttpAuthenticatorProvidesAdapter(module));
  }

  /**
   * Binding for HttpAuthenticator; attach must run before get, because get reads the context field
   * and only attach fills it.
   */
  public static final class ProvideHttpAuthenticatorProvidesAdapter extends ProvidesBinding<HttpAuthenticator>
      implements Provider<HttpAuthenticator> {
    private final HttpModule module;
    private Binding<Context> context;

    public ProvideHttpAuthenticatorProvidesAdapter(HttpModule module) {
      // The arguments are the provided key, singleton=false so that nothing caches the result, and
      // the module class and method this binding stands for.
      super("com.melritix.android.http.HttpAuthenticator", false, "com.melritix.android.dependencies.HttpModule", "provideHttpAuthenticator");
      this.module = module;
      // Library bindings are exempt from Dagger's unused-binding check, in line with library=true
      // on the module.
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves the Context binding through the linker, naming HttpModule as the class that
      // requires it; this class's loader loads the key's type.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", HttpModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the Context binding so graph validation follows this dependency;
      // injectMembersBindings stays empty because the provider has no injected fields.
      getBindings.add(context);
    }

    @Override public HttpAuthenticator get() {
      return module.provideHttpAuthenticator(context.get());
    }
  }

  /**
   * Exposes the PlacesAPI interface by delegating to whatever GooglePlacesAPI binding the linker
   * resolves, so callers can ask for the interface alone.
   */
  public static final class ProvidePlacesAPIProvidesAdapter extends ProvidesBinding<PlacesAPI>
      implements Provider<PlacesAPI> {
    private final HttpModule module;
    private Binding<GooglePlacesAPI> impl;

    public ProvidePlacesAPIProvidesAdapter(HttpModule module) {
      super("com.melritix.android.http.PlacesAPI", false, "com.melritix.android.dependencies.HttpModule", "providePlacesAPI");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Looks up GooglePlacesAPI by its class-name key; that type must be bound or injectable
      // elsewhere in the graph, or linking fails.
      impl = (Binding<GooglePlacesAPI>) linker.requestBinding("com.melritix.android.http.GooglePlacesAPI", HttpModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(impl);
    }

    @Override public PlacesAPI get() {
      // Returns the GooglePlacesAPI instance unchanged, typed as PlacesAPI; whether it is shared
      // depends on GooglePlacesAPI's own binding.
      return module.providePlacesAPI(impl.get());
    }
  }

  public static final class ProvideRequestQueueSingletonProvidesAdapter extends ProvidesBinding<RequestQueue>
      implements Provider<RequestQueue> {
    private final HttpModule module;
    private Binding<Context> context;

    public ProvideRequestQueueSingletonProvidesAdapter(HttpModule module) {
      // singleton=true makes the linker wrap this binding, so the first queue is cached and handed
      // to every later request in the graph; the get below still calls the module each time it
      // runs.
      super("@com.melritix.android.dependencies.SingletonQueue()/com.android.volley.RequestQueue", true, "com.melritix.android.dependencies.HttpModule", "provideRequestQueueSingleton");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", HttpModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public RequestQueue get() {
      return module.provideRequestQueueSingleton(context.get());
    }
  }

  /**
   * Unscoped RequestQueue binding: with singleton=false nothing caches the result, so every
   * injection of a plain RequestQueue gets a new queue.
   */
  public static final class ProvideRequestQueueProvidesAdapter extends ProvidesBinding<RequestQueue>
      implements Provider<RequestQueue> {
    private final HttpModule module;
    private Binding<Context> context;

    public ProvideRequestQueueProvidesAdapter(HttpModule module) {
      super("com.android.volley.RequestQueue", false, "com.melritix.android.dependencies.HttpModule", "provideRequestQueue");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", HttpModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public RequestQueue get() {
      return module.provideRequestQueue(context.get());
    }
  }
}
