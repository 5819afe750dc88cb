package com.melritix.android.ui.fragments;

import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding is a collection of information about how to inject and construct
 * the fields, methods and constructors of objects.
 *
 * This class is instantiated by Dagger, and should not be referenced by
 * application code.
 */
public final class GiveALookFragment$$InjectAdapter extends Binding<com.melritix.android.ui.fragments.GiveALookFragment>
      implements Provider<com.melritix.android.ui.fragments.GiveALookFragment>, MembersInjector<com.melritix.android.ui.fragments.GiveALookFragment>
{
  private Binding<com.melritix.android.model.UserManager> userManager;
  private Binding<BaseMapFragment> supertype;

  public GiveALookFragment$$InjectAdapter()
  {
    // Registered under the fragment's class key and its members key. The false flag marks it as
    // not a singleton, so each get() builds a new fragment.
    super("com.melritix.android.ui.fragments.GiveALookFragment", "members/com.melritix.android.ui.fragments.GiveALookFragment", false, com.melritix.android.ui.fragments.GiveALookFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker)
  {
    userManager = (Binding<com.melritix.android.model.UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", com.melritix.android.ui.fragments.GiveALookFragment.class, getClass().getClassLoader());
    // The members binding of BaseMapFragment injects the superclass's fields.
    supertype = (Binding<BaseMapFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseMapFragment", com.melritix.android.ui.fragments.GiveALookFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally get dependencies of the injected members
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // Both are member-injection dependencies only. get() uses the no-argument constructor, so
    // there are no constructor dependencies.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-constructed instance of {@code com.melritix.android.ui.fragments.GiveALookFragment}.
   */
  @Override
  public com.melritix.android.ui.fragments.GiveALookFragment get()
  {
    com.melritix.android.ui.fragments.GiveALookFragment result = new com.melritix.android.ui.fragments.GiveALookFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(com.melritix.android.ui.fragments.GiveALookFragment object)
  {
    // Sets the fragment's own field first, then the superclass's members. Both bindings must
    // already be resolved by attach.
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }

}
