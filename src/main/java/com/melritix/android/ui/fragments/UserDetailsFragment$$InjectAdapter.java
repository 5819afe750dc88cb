/*
 * Dagger members binding for UserDetailsFragment. attach resolves the bindings for UserManager and
 * for BaseFeedListFragment's members. get then builds a fragment and injectMembers sets
 * userManager before delegating the inherited injections to the supertype binding. attach must run
 * first, since both binding fields stay null until the linker fills them.
 */
package com.melritix.android.ui.fragments;

import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link UserDetailsFragment}'s members.
 */
public final class UserDetailsFragment$$InjectAdapter extends Binding<UserDetailsFragment>
    implements Provider<UserDetailsFragment>, MembersInjector<UserDetailsFragment> {
  private Binding<UserManager> userManager;
  private Binding<BaseFeedListFragment> supertype;

  public UserDetailsFragment$$InjectAdapter() {
    // The arguments give the provider key, the members key, non-singleton scope, and the class the
    // binding serves.
    super("com.melritix.android.ui.fragments.UserDetailsFragment",
        "members/com.melritix.android.ui.fragments.UserDetailsFragment", false,
        UserDetailsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager",
        UserDetailsFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFeedListFragment>) linker.requestBinding(
        "members/com.melritix.android.ui.fragments.BaseFeedListFragment",
        UserDetailsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Both bindings are declared as members-injection dependencies, so the linker resolves them
   * before injectMembers is used.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UserDetailsFragment get() {
    UserDetailsFragment result = new UserDetailsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserDetailsFragment object) {
    // The field of this class is set before the superclass members, and the superclass members are
    // injected by its own binding.
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }
}
