/*
 * Registers AndroidModule's two providers with Dagger 1's graph under string keys. getBindings
 * contributes one binding per @Provides method. The Context binding returns the module's stored
 * context. The AccountManager binding gets the Context binding from the linker in attach and uses
 * it on every get. Both bindings are flagged singleton and library, matching the module's
 * annotations.
 */
package com.melritix.android.dependencies;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Written by hand in the form dagger-compiler gives, since Dagger 1 has no reflective fallback for
 * modules.
 */
public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  /**
   * The "members/" prefix marks a key for field injection into VisorApp, which matches the
   * module's injects list.
   */
  private static final String[] INJECTS = {
      "members/com.melritix.android.VisorApp",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {  };

  private static final Class<?>[] INCLUDES = {  };

  public AndroidModule$$ModuleAdapter() {
    // overrides = false, complete = false, library = true, as on the module annotation.
    super(AndroidModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, AndroidModule module) {
    // These keys must match the keys that other bindings request, such as the Context key used in
    // attach below.
    map.contributeProvidesBinding("android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.accounts.AccountManager", new ProvideAccountManagerProvidesAdapter(module));
  }

  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final AndroidModule module;

    public ProvideApplicationContextProvidesAdapter(AndroidModule module) {
      // The true argument makes the binding a singleton, mirroring @Singleton. The two strings
      // name the module and method that provide it.
      super("android.content.Context", true, "com.melritix.android.dependencies.AndroidModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideApplicationContext();
    }
  }

  public static final class ProvideAccountManagerProvidesAdapter extends ProvidesBinding<AccountManager> implements Provider<AccountManager> {
    private final AndroidModule module;
    private Binding<Context> context;

    public ProvideAccountManagerProvidesAdapter(AndroidModule module) {
      super("android.accounts.AccountManager", true, "com.melritix.android.dependencies.AndroidModule", "provideAccountManager");
      this.module = module;
      setLibrary(true);
    }

    /**
     * attach must run during linking before get, since get reads the context binding set here.
     */
    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    /**
     * Reporting context as a dependency lets graph validation see that AccountManager needs a
     * Context.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public AccountManager get() {
      return module.provideAccountManager(context.get());
    }
  }
}
