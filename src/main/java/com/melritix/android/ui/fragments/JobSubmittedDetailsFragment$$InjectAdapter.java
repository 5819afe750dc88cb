/*
 * Dagger binding that builds JobSubmittedDetailsFragment with its no-argument constructor and
 * fills its injected members. attach must run first, because it resolves the UserManager binding
 * and the members binding for BaseFragment, and get and injectMembers read both. Injection sets
 * the fragment's own userManager field and then hands the object to the supertype binding.
 */
package com.melritix.android.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from the generated component to an injectable
 * {@link com.melritix.android.ui.fragments.JobSubmittedDetailsFragment}, its
 * dependencies, and a method to inject the dependencies.
 */
public final class JobSubmittedDetailsFragment$$InjectAdapter extends Binding<JobSubmittedDetailsFragment>  implements Provider<JobSubmittedDetailsFragment>, MembersInjector<JobSubmittedDetailsFragment>
 {
  private Binding<com.melritix.android.model.UserManager> userManager;
  /**
   * Holds the members-only binding for BaseFragment, so the fields declared in the parent class
   * are injected too.
   */
  private Binding<com.melritix.android.ui.fragments.BaseFragment> supertype;public JobSubmittedDetailsFragment$$InjectAdapter() {
    super("com.melritix.android.ui.fragments.JobSubmittedDetailsFragment", "members/com.melritix.android.ui.fragments.JobSubmittedDetailsFragment", false, com.melritix.android.ui.fragments.JobSubmittedDetailsFragment.class);
  }@Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Both bindings are requested with JobSubmittedDetailsFragment as the requiring class, and
    // with this adapter's class loader.
    userManager = (Binding<com.melritix.android.model.UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", com.melritix.android.ui.fragments.JobSubmittedDetailsFragment.class, getClass().getClassLoader());
    // The "members/" key asks for member injection of BaseFragment only, not for a way to
    // construct it.
    supertype = (Binding<com.melritix.android.ui.fragments.BaseFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseFragment", com.melritix.android.ui.fragments.JobSubmittedDetailsFragment.class, getClass().getClassLoader(), false, true);    }





  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go only into the members set, because the constructor needs neither of them
    // and only member injection does.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public JobSubmittedDetailsFragment get() {
    JobSubmittedDetailsFragment result = new JobSubmittedDetailsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(JobSubmittedDetailsFragment object) {
    // The subclass field is set first, and then the supertype binding fills the fields declared in
    // BaseFragment.
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }
}
