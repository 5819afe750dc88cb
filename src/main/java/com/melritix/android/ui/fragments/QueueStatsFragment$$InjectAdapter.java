/*
 * Dagger binding for QueueStatsFragment: get() builds a new fragment with the no-argument
 * constructor, and injectMembers fills its VisorAppPreferences field and then passes the same
 * object to the BaseFragment members binding. The linker must call attach first, because both
 * Binding fields stay null until then. getDependencies reports both bindings as member-injection
 * dependencies and none for construction, since the constructor takes no arguments.
 */
package com.melritix.android.ui.fragments;

import com.melritix.android.model.VisorAppPreferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class QueueStatsFragment$$InjectAdapter extends Binding<QueueStatsFragment> implements Provider<QueueStatsFragment>, MembersInjector<QueueStatsFragment> {
  private Binding<VisorAppPreferences> visorAppPreferences;
  private Binding<BaseFragment> supertype;

  public QueueStatsFragment$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so each get() call returns a fresh
    // fragment.
    super("com.melritix.android.ui.fragments.QueueStatsFragment", "members/com.melritix.android.ui.fragments.QueueStatsFragment", false, com.melritix.android.ui.fragments.QueueStatsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    visorAppPreferences = (Binding<VisorAppPreferences>) linker.requestBinding("com.melritix.android.model.VisorAppPreferences", com.melritix.android.ui.fragments.QueueStatsFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseFragment", com.melritix.android.ui.fragments.QueueStatsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(visorAppPreferences);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.melritix.android.ui.fragments.QueueStatsFragment get() {
    com.melritix.android.ui.fragments.QueueStatsFragment result = new com.melritix.android.ui.fragments.QueueStatsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.melritix.android.ui.fragments.QueueStatsFragment object) {
    object.visorAppPreferences = visorAppPreferences.get();
    // This class's own field is set before the superclass bindings run, so BaseFragment's injected
    // members are filled last.
    supertype.injectMembers(object);
  }

}
