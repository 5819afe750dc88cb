/*
 * Fills the injectable fields of a BaseMapFragment through Dagger. attach resolves RequestQueue,
 * Bus and Analytics bindings plus a members binding for SupportMapFragment. injectMembers copies
 * the three values into the fragment and then passes it to the supertype binding, so fields
 * declared higher up the hierarchy are injected as well. No get method exists, so this adapter
 * only injects instances that were built elsewhere.
 */
package com.melritix.android.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of dependency for injection.
 *
 */
public final class BaseMapFragment$$InjectAdapter extends Binding<BaseMapFragment> implements MembersInjector<BaseMapFragment> {
  private Binding<com.android.volley.RequestQueue> requestQueue;
  private Binding<com.melritix.android.event.bus.Bus> bus;
  private Binding<com.melritix.android.tracking.Analytics> analytics;
  private Binding<com.google.android.gms.maps.SupportMapFragment> supertype;

  public BaseMapFragment$$InjectAdapter() {
    // A null provide key means the graph can inject into an existing BaseMapFragment but never
    // construct one, which matches the class being abstract.
    super(null, "members/com.melritix.android.ui.fragments.BaseMapFragment", false, com.melritix.android.ui.fragments.BaseMapFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    requestQueue = (Binding<com.android.volley.RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", BaseMapFragment.class, getClass().getClassLoader());
    bus = (Binding<com.melritix.android.event.bus.Bus>) linker.requestBinding("com.melritix.android.event.bus.Bus", BaseMapFragment.class, getClass().getClassLoader());
    analytics = (Binding<com.melritix.android.tracking.Analytics>) linker.requestBinding("com.melritix.android.tracking.Analytics", BaseMapFragment.class, getClass().getClassLoader());
    // The members/ key asks for SupportMapFragment's field injection rather than an instance; the
    // false flag lets that class have no injectable members at all.
    supertype = (Binding<com.google.android.gms.maps.SupportMapFragment>) linker.requestBinding("members/com.google.android.gms.maps.SupportMapFragment", BaseMapFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(analytics);
    // The supertype binding is listed as well, so the linker resolves it together with the fields.
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(com.melritix.android.ui.fragments.BaseMapFragment object) {
    object.requestQueue = requestQueue.get();
    object.bus = bus.get();
    object.analytics = analytics.get();
    // The supertype runs last, after this class's own fields have been set.
    supertype.injectMembers(object);
  }

}
