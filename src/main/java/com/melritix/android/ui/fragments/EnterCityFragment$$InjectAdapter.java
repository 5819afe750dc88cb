/*
 * Supplies and field-injects EnterCityFragment instances through a Dagger 1 binding. attach asks
 * the linker for a UserManager binding, a PlacesAPI binding and the BaseFragment members binding,
 * and getDependencies reports all three as members-injection dependencies. get builds a fresh
 * fragment, and injectMembers fills its fields and then lets the BaseFragment binding inject
 * inherited members. attach has to run before get or injectMembers, because until then all three
 * binding fields are still null.
 */
package com.melritix.android.ui.fragments;

import com.melritix.android.http.PlacesAPI;
import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code EnterCityFragment}
 */
public final class EnterCityFragment$$InjectAdapter extends Binding<EnterCityFragment>
        implements Provider<EnterCityFragment>, MembersInjector<EnterCityFragment> {
  private Binding<UserManager> userManager;
  private Binding<PlacesAPI> placesAPI;
  private Binding<BaseFragment> supertype;

  public EnterCityFragment$$InjectAdapter() {
    // The first key is used for providing instances and the second, prefixed "members/", for
    // injecting an existing instance; false marks the binding as not a singleton, so each get call
    // creates a new fragment.
    super("com.melritix.android.ui.fragments.EnterCityFragment", "members/com.melritix.android.ui.fragments.EnterCityFragment", false, EnterCityFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", EnterCityFragment.class, getClass().getClassLoader());
    placesAPI = (Binding<PlacesAPI>) linker.requestBinding("com.melritix.android.http.PlacesAPI", EnterCityFragment.class, getClass().getClassLoader());
    // The "members/" key requests only field injection for BaseFragment, not construction, because
    // the instance already exists by the time it is injected.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseFragment", EnterCityFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(placesAPI);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EnterCityFragment get() {
    EnterCityFragment result = new EnterCityFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EnterCityFragment object) {
    object.userManager = userManager.get();
    object.placesAPI = placesAPI.get();
    // The subclass fields are assigned before the inherited members are injected through the
    // supertype binding.
    supertype.injectMembers(object);
  }

}
