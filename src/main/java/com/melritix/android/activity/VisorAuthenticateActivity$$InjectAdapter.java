/*
 * Dagger binding for VisorAuthenticateActivity that fills its three @Inject fields. The linker
 * calls attach first, which resolves a binding for each field type by its fully qualified key.
 * getDependencies then reports those bindings for graph checks. After that, get or injectMembers
 * pull one value from each binding and assign it to the field. There is no supertype binding here,
 * so only these three fields are set.
 */
package com.melritix.android.activity;

import com.android.volley.RequestQueue;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.VisorAppPreferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Inject}-annotated constructors, static methods and
 * fields for the graph of injectable types.
 */
public final class VisorAuthenticateActivity$$InjectAdapter extends Binding<VisorAuthenticateActivity> implements Provider<VisorAuthenticateActivity>, MembersInjector<VisorAuthenticateActivity> {
  /**
   * Each of these stays null until attach runs, so injectMembers must not be called before
   * linking.
   */
  private Binding<RequestQueue> requestQueue;
  private Binding<UserManager> userManager;
  private Binding<VisorAppPreferences> preferences;

  /**
   * The flag passed as false marks the binding as not a singleton, so each get() builds a new
   * activity.
   */
  public VisorAuthenticateActivity$$InjectAdapter() {
    super("com.melritix.android.activity.VisorAuthenticateActivity", "members/com.melritix.android.activity.VisorAuthenticateActivity", false, VisorAuthenticateActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The activity class is passed as the requester, so a missing binding can be reported against
    // this type.
    requestQueue = (Binding<RequestQueue>)linker.requestBinding("com.android.volley.RequestQueue", VisorAuthenticateActivity.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>)linker.requestBinding("com.melritix.android.model.UserManager", VisorAuthenticateActivity.class, getClass().getClassLoader());
    preferences = (Binding<VisorAppPreferences>)linker.requestBinding("com.melritix.android.model.VisorAppPreferences", VisorAuthenticateActivity.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members-injection set and none into getBindings, because the activity
    // gets its values through fields, not constructor arguments.
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(preferences);
  }

  @Override
  public VisorAuthenticateActivity get() {
    VisorAuthenticateActivity result = new VisorAuthenticateActivity();
    // The no-arg constructor takes no dependencies, so every injected value comes from the
    // injectMembers call.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VisorAuthenticateActivity object) {
    // Each binding's get() supplies the value. Whether it is shared or new depends on that
    // binding, not on this adapter.
    object.requestQueue = requestQueue.get();
    object.userManager = userManager.get();
    object.preferences = preferences.get();
  }

}
