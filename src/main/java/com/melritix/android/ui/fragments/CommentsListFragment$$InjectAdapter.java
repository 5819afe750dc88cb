/*
 * Builds CommentsListFragment objects for the Dagger object graph and fills their injected fields.
 * The linker calls attach first to look up the UserManager binding and the BaseFragment members
 * binding. get and injectMembers both read those bindings, so they rely on attach having run. get
 * builds the fragment with the no-argument constructor and then runs injectMembers, which sets
 * userManager before passing the same object to the BaseFragment injector.
 */
package com.melritix.android.ui.fragments;

import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to construct CommentsListFragment instances.
 */
public final class CommentsListFragment$$InjectAdapter extends Binding<CommentsListFragment> implements Provider<CommentsListFragment>, MembersInjector<CommentsListFragment> {
  private Binding<UserManager> userManager;
  private Binding<BaseFragment> supertype;

  public CommentsListFragment$$InjectAdapter() {
    // The first key lets the fragment be provided and the second lets members be injected into an
    // existing instance; false means it is not a singleton, so each get returns a new fragment.
    super("com.melritix.android.ui.fragments.CommentsListFragment", "members/com.melritix.android.ui.fragments.CommentsListFragment", false, CommentsListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", CommentsListFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseFragment", CommentsListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into the members set and none into getBindings, because the constructor
    // takes no injected arguments.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CommentsListFragment get() {
    CommentsListFragment result = new CommentsListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CommentsListFragment object) {
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }

}
