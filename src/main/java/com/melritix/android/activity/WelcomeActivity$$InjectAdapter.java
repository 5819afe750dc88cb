package com.melritix.android.activity;

import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Inject}-annotated constructors, static methods and
 * fields for the graph of injectable types.
 */
public final class WelcomeActivity$$InjectAdapter extends Binding<WelcomeActivity> implements Provider<WelcomeActivity>, MembersInjector<WelcomeActivity> {
  /**
   * Both bindings stay null until attach() runs.
   */
  private Binding<UserManager> userManager;
  private Binding<BaseActivity> supertype;

  public WelcomeActivity$$InjectAdapter() {
    // The first key provides the activity and the "members/" key injects its fields; false marks
    // the binding as not a singleton.
    super("com.melritix.android.activity.WelcomeActivity", "members/com.melritix.android.activity.WelcomeActivity", false, WelcomeActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    userManager = (Binding<UserManager>)linker.requestBinding("com.melritix.android.model.UserManager", WelcomeActivity.class, getClass().getClassLoader());
    // The "members/" key asks for BaseActivity's field injection, so the superclass's injected
    // fields are filled as well.
    supertype = (Binding<BaseActivity>)linker.requestBinding("members/com.melritix.android.activity.BaseActivity", WelcomeActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WelcomeActivity get() {
    WelcomeActivity result = new WelcomeActivity();
    injectMembers(result);
    return result;
  }

  /**
   * This class's field is set first, then the supertype binding fills the fields declared in
   * BaseActivity.
   */
  @Override
  public void injectMembers(WelcomeActivity object) {
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }

}
