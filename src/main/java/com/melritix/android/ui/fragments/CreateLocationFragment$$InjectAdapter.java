package com.melritix.android.ui.fragments;

import com.melritix.android.http.PlacesAPI;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<CreateLocationFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the constructor
 * <li>Injecting the fields
 * <li>Calling the {@code @Inject} methods
 * </ul>
 * 
 * This class is public, but its API is not. It is only intended for use by Dagger and its generated implementations.
 */
public final class CreateLocationFragment$$InjectAdapter extends Binding<CreateLocationFragment> implements Provider<CreateLocationFragment>, MembersInjector<CreateLocationFragment> {
  private Binding<PlacesAPI> placesAPI;
  private Binding<BaseMapFragment> supertype;

  public CreateLocationFragment$$InjectAdapter() {
    // These keys must match the ones other bindings request for this class.
    super("com.melritix.android.ui.fragments.CreateLocationFragment", "members/com.melritix.android.ui.fragments.CreateLocationFragment", false, CreateLocationFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    placesAPI = (Binding<PlacesAPI>)linker.requestBinding("com.melritix.android.http.PlacesAPI", CreateLocationFragment.class, getClass().getClassLoader());
    // The members of BaseMapFragment are requested too, so that injecting this class also fills
    // the base class's fields.
    supertype = (Binding<BaseMapFragment>)linker.requestBinding("members/com.melritix.android.ui.fragments.BaseMapFragment", CreateLocationFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both links are declared as member-injection dependencies so Dagger can check the graph,
    // including for cycles.
    injectMembersBindings.add(placesAPI);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CreateLocationFragment get() {
    CreateLocationFragment result = new CreateLocationFragment();
    // Each get() builds a new fragment and injects it; no instance is shared.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CreateLocationFragment object) {
    object.placesAPI = placesAPI.get();
    // This class's own field is set first, then the base class's fields.
    supertype.injectMembers(object);
  }

}
