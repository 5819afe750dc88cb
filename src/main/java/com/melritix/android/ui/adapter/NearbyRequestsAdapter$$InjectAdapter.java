/*
 * Dagger members injector for NearbyRequestsAdapter. attach asks the linker for the UserManager
 * binding, getDependencies reports it as a members-injection dependency, and injectMembers writes
 * the bound instance into the adapter's field. attach must run before injectMembers, because the
 * binding field is null until then.
 */
package com.melritix.android.ui.adapter;

import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A manifest of {@code Binding}s for members injected by {@code injectMembers()}.
 */
public final class NearbyRequestsAdapter$$InjectAdapter extends Binding<NearbyRequestsAdapter>
    implements MembersInjector<NearbyRequestsAdapter> {
  private Binding<UserManager> userManager;

  public NearbyRequestsAdapter$$InjectAdapter() {
    // No provide key and not a singleton, so this binding only supports members injection, keyed
    // by the members/ prefix.
    super(null, "members/com.melritix.android.ui.adapter.NearbyRequestsAdapter", false,
        NearbyRequestsAdapter.class);
  }

  @Override public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", NearbyRequestsAdapter.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
  }

  @Override public void injectMembers(NearbyRequestsAdapter object) {
    object.userManager = userManager.get();
  }

}
