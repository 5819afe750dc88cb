/*
 * Registers DbModule's three providers with Dagger's object graph, each keyed by an interface's
 * full name. Every nested adapter works in the same order. attach asks the Linker for the binding
 * it needs, getDependencies reports that binding, and get passes the resolved instance to the
 * matching DbModule method. Calling get before attach would dereference a null binding. UserDb and
 * RecentPlacesDb come from the concrete DefaultUserDb and GoogleRecentPlacesDb bindings, while
 * DbHelper is built from the Context binding.
 */
package com.melritix.android.dependencies;

import android.content.Context;

import com.melritix.android.db.DbHelper;
import com.melritix.android.db.UserDb;
import com.melritix.android.db.impl.DefaultUserDb;
import com.melritix.android.db.impl.GoogleRecentPlacesDb;
import com.melritix.android.db.impl.RecentPlacesDb;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of modules and plugs that is responsible for a variety of
 * tasks including injection and obtaining instances.
 */
public final class DbModule$$ModuleAdapter extends ModuleAdapter<DbModule> {
  /**
   * Members-injection keys for the classes listed in DbModule's injects; the members/ prefix marks
   * them as targets for field injection rather than provided types.
   */
  private static final String[] INJECTS = {
      "members/com.melritix.android.activity.VisorAuthenticateActivity", 
      "members/com.melritix.android.activity.TutorialActivity", 
      "members/com.melritix.android.ui.fragments.CreatePostSearchPlacesFragment", 
      "members/com.melritix.android.ui.fragments.SearchNearbyPlacesFragment", 
      "members/com.melritix.android.service.LocationUpdateService", 
      "members/com.melritix.android.async.loader.RecentPlacesLoader", 
      "members/com.melritix.android.async.loader.RecentNearbyPlacesLoader", 
      "members/com.melritix.android.ui.fragments.SearchMapFragment", 
  };

  private static final Class<?>[] STATIC_INJECTIONS = {  };

  private static final Class<?>[] INCLUDES = {  };

  public DbModule$$ModuleAdapter() {
    // Passes injects, overrides false, no static injections, no includes, complete false and
    // library true, matching the @Module annotation.
    super(DbModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public DbModule newModule() {
    return new DbModule();
  }

  @Override public void getBindings(BindingsGroup map, DbModule module) {
    // Because each key is the interface's fully qualified name, any injection point asking for
    // UserDb, DbHelper or RecentPlacesDb resolves to these adapters.
    map.contributeProvidesBinding("com.melritix.android.db.UserDb", new ProvideUserDbProvidesAdapter(module));
    map.contributeProvidesBinding("com.melritix.android.db.DbHelper", new ProvideDbHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.melritix.android.db.impl.RecentPlacesDb", new ProvideRecentPlacesDbProvidesAdapter(module));
  }

  /**
   * Provide implementations of {@link UserDb} bindings using the
   * {@link DbModule} module instance.
   */
  public static final class ProvideUserDbProvidesAdapter extends ProvidesBinding<UserDb> implements Provider<UserDb> {
    private final DbModule module;
    private Binding<DefaultUserDb> helper;

    public ProvideUserDbProvidesAdapter(DbModule module) {
      // The true argument marks the binding as a singleton, matching @Singleton on provideUserDb,
      // so the graph keeps one instance.
      super("com.melritix.android.db.UserDb", true, "com.melritix.android.dependencies.DbModule", "provideUserDb");
      this.module = module;
      // Library mode keeps graph validation from reporting this binding as unused.
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves the concrete DefaultUserDb; DbModule only exposes it under the UserDb key.
      helper = (Binding<DefaultUserDb>) linker.requestBinding("com.melritix.android.db.impl.DefaultUserDb", DbModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Added to getBindings because the provider method takes it as a parameter, not as an
      // injected field.
      getBindings.add(helper);
    }

    @Override public UserDb get() {
      // provideUserDb returns its argument unchanged, so the UserDb handed out is the
      // DefaultUserDb object this binding resolved.
      return module.provideUserDb(helper.get());
    }
  }

  /**
   * Provide implementations of {@link DbHelper} bindings using the
   * {@link DbModule} module instance.
   */
  public static final class ProvideDbHelperProvidesAdapter extends ProvidesBinding<DbHelper> implements Provider<DbHelper> {
    private final DbModule module;
    private Binding<Context> context;

    public ProvideDbHelperProvidesAdapter(DbModule module) {
      super("com.melritix.android.db.DbHelper", true, "com.melritix.android.dependencies.DbModule", "provideDbHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Context must come from the parent graph, which is why DbModule declares complete = false
      // and addsTo AndroidModule.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", DbModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public DbHelper get() {
      // provideDbHelper builds a new VisorDb on each call, so the singleton flag is what limits it
      // to one per graph.
      return module.provideDbHelper(context.get());
    }
  }

  /**
   * Provide implementations of {@link RecentPlacesDb} bindings using the
   * {@link DbModule} module instance.
   */
  public static final class ProvideRecentPlacesDbProvidesAdapter extends ProvidesBinding<RecentPlacesDb> implements Provider<RecentPlacesDb> {
    private final DbModule module;
    private Binding<GoogleRecentPlacesDb> db;

    public ProvideRecentPlacesDbProvidesAdapter(DbModule module) {
      super("com.melritix.android.db.impl.RecentPlacesDb", true, "com.melritix.android.dependencies.DbModule", "provideRecentPlacesDb");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // GoogleRecentPlacesDb is resolved through its own adapter, which sets its injected DbHelper
      // field.
      db = (Binding<GoogleRecentPlacesDb>) linker.requestBinding("com.melritix.android.db.impl.GoogleRecentPlacesDb", DbModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(db);
    }

    @Override public RecentPlacesDb get() {
      // Returns the resolved GoogleRecentPlacesDb unchanged under the RecentPlacesDb key.
      return module.provideRecentPlacesDb(db.get());
    }
  }
}
