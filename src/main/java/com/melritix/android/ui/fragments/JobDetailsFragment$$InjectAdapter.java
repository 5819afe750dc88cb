/*
 * Supplies JobDetailsFragment to Dagger's object graph. attach resolves bindings for UserManager
 * and for BaseMapFragment's members, and getDependencies reports both as member-injection
 * dependencies. get builds a fragment with the no-argument constructor and passes it to
 * injectMembers. The linker must call attach before get or injectMembers, because both read the
 * bindings it sets.
 */
package com.melritix.android.ui.fragments;

import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class JobDetailsFragment$$InjectAdapter extends Binding<JobDetailsFragment>
    implements Provider<JobDetailsFragment>, MembersInjector<JobDetailsFragment> {
  private Binding<UserManager> userManager;

  private Binding<BaseMapFragment> supertype;

  public JobDetailsFragment$$InjectAdapter() {
    // The provide key is the class name and the members key carries the members/ prefix; false
    // marks the binding as not a singleton.
    super("com.melritix.android.ui.fragments.JobDetailsFragment", "members/com.melritix.android.ui.fragments.JobDetailsFragment", false, JobDetailsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", JobDetailsFragment.class, getClass().getClassLoader());
    // mustHaveInjections false and library true let this binding resolve even when BaseMapFragment
    // declares no injected members.
    supertype = (Binding<BaseMapFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseMapFragment", JobDetailsFragment.class, getClass().getClassLoader(), /* mustHaveInjections */ false, /* library */ true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public JobDetailsFragment get() {
    JobDetailsFragment result = new JobDetailsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(JobDetailsFragment object) {
    object.userManager = userManager.get();
    // Fields declared on BaseMapFragment are filled after this class's own userManager field.
    supertype.injectMembers(object);
  }

}
