/*
 * Dagger members injection for JobControlLayout, built the same way as the chat layout's: attach
 * requests the UserManager and JobsManager bindings by class-name key, and getDependencies lists
 * them for graph validation. injectMembers assigns their instances to the view's fields, which
 * works only after attach.
 */
package com.melritix.android.ui.widgets;

import com.melritix.android.model.JobsManager;
import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing field and method injections on {@link com.melritix.android.ui.widgets.JobControlLayout}.
 */
public final class JobControlLayout$$InjectAdapter extends Binding<JobControlLayout>
        implements MembersInjector<JobControlLayout> {
  private Binding<UserManager> userManager;
  private Binding<JobsManager> jobsManager;

  public JobControlLayout$$InjectAdapter() {
    // A null provide key and false give members injection only, with no singleton.
    super(null, "members/com.melritix.android.ui.widgets.JobControlLayout", false,
        JobControlLayout.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager",
        JobControlLayout.class, getClass().getClassLoader());
    jobsManager = (Binding<JobsManager>) linker.requestBinding("com.melritix.android.model.JobsManager",
        JobControlLayout.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(jobsManager);
  }

  @Override
  public void injectMembers(JobControlLayout object) {
    object.userManager = userManager.get();
    object.jobsManager = jobsManager.get();
  }
}
