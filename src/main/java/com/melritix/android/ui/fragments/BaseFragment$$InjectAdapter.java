/*
 * Binds BaseFragment into the Dagger object graph. attach asks the Linker for the RequestQueue,
 * Bus and Analytics bindings, and getDependencies reports them as members-injection dependencies.
 * injectMembers then copies one value of each into the fragment's package-private fields, and get
 * builds a fragment with the no-argument constructor before running injectMembers on it. The three
 * binding fields stay null until attach runs, so attach must come before get or injectMembers.
 */
package com.melritix.android.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} of dependency for injection.
 *
 */
public final class BaseFragment$$InjectAdapter extends Binding<BaseFragment> implements Provider<BaseFragment>, MembersInjector<BaseFragment> {
  private Binding<com.android.volley.RequestQueue> requestQueue;
  private Binding<com.melritix.android.event.bus.Bus> bus;
  private Binding<com.melritix.android.tracking.Analytics> analytics;

  public BaseFragment$$InjectAdapter() {
    // The provide key is the plain class name and the members key carries the members/ prefix, so
    // the graph can both create and member-inject this type; false marks it as not a singleton.
    super("com.melritix.android.ui.fragments.BaseFragment", "members/com.melritix.android.ui.fragments.BaseFragment", false, com.melritix.android.ui.fragments.BaseFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    requestQueue = (Binding<com.android.volley.RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", BaseFragment.class, getClass().getClassLoader());
    bus = (Binding<com.melritix.android.event.bus.Bus>) linker.requestBinding("com.melritix.android.event.bus.Bus", BaseFragment.class, getClass().getClassLoader());
    analytics = (Binding<com.melritix.android.tracking.Analytics>) linker.requestBinding("com.melritix.android.tracking.Analytics", BaseFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // No constructor dependencies exist, so getBindings is left untouched and all three go to the
    // members set.
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(analytics);
  }

  @Override
  public com.melritix.android.ui.fragments.BaseFragment get() {
    com.melritix.android.ui.fragments.BaseFragment result = new com.melritix.android.ui.fragments.BaseFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.melritix.android.ui.fragments.BaseFragment object) {
    object.requestQueue = requestQueue.get();
    object.bus = bus.get();
    object.analytics = analytics.get();
  }

}
