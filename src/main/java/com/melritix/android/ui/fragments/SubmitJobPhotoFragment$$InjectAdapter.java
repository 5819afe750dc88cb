package com.melritix.android.ui.fragments;

import com.melritix.android.model.JobUploadManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that creates {@link SubmitJobPhotoFragment} instances and injects their members,
 * including those of {@link BasePhotoFragment}.
 */
public final class SubmitJobPhotoFragment$$InjectAdapter extends Binding<SubmitJobPhotoFragment> implements Provider<SubmitJobPhotoFragment>, MembersInjector<SubmitJobPhotoFragment> {
  /**
   * Filled in attach. get() and injectMembers rely on attach having run.
   */
  private Binding<JobUploadManager> jobUploadManager;
  private Binding<BasePhotoFragment> supertype;

  public SubmitJobPhotoFragment$$InjectAdapter() {
    // The second key is the members-injection key. false marks this binding as not a singleton.
    super("com.melritix.android.ui.fragments.SubmitJobPhotoFragment", "members/com.melritix.android.ui.fragments.SubmitJobPhotoFragment", false, com.melritix.android.ui.fragments.SubmitJobPhotoFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    jobUploadManager = (Binding<JobUploadManager>) linker.requestBinding("com.melritix.android.model.JobUploadManager", com.melritix.android.ui.fragments.SubmitJobPhotoFragment.class, getClass().getClassLoader());
    // Binding for the superclass's injectable members, so fields declared on BasePhotoFragment are
    // filled as well.
    supertype = (Binding<BasePhotoFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BasePhotoFragment", com.melritix.android.ui.fragments.SubmitJobPhotoFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's member dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members dependencies only. Constructing the fragment itself needs nothing.
    injectMembersBindings.add(jobUploadManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-constructed instance of {@code SubmitJobPhotoFragment}.  If
   * the binding has dependencies, they have already been linked.
   */
  @Override
  public SubmitJobPhotoFragment get() {
    SubmitJobPhotoFragment result = new SubmitJobPhotoFragment();
    // A fragment obtained here comes back already injected. One made through newInstance still
    // needs injectMembers.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its' dependencies.
   */
  @Override
  public void injectMembers(SubmitJobPhotoFragment object) {
    object.jobUploadManager = jobUploadManager.get();
    // The fragment's own field is set first, then the superclass's members.
    supertype.injectMembers(object);
  }
}
