/*
 * Dagger members injection for JobControlChatLayout: attach asks the Linker for the bindings keyed
 * by the UserManager and JobUploadManager class names, getDependencies reports both as
 * members-injection dependencies so the graph can validate them, and injectMembers copies each
 * binding's current instance into the view's package-private fields. attach has to run before
 * injectMembers, because both binding fields stay null until then.
 */
package com.melritix.android.ui.widgets;

import com.melritix.android.model.JobUploadManager;
import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing field and method injections on {@link com.melritix.android.ui.widgets.JobControlChatLayout}.
 */
public final class JobControlChatLayout$$InjectAdapter extends Binding<JobControlChatLayout>
        implements MembersInjector<JobControlChatLayout> {
  private Binding<UserManager> userManager;
  private Binding<JobUploadManager> jobUploadManager;

  public JobControlChatLayout$$InjectAdapter() {
    // A null provide key means this binding can only inject the members of an existing view and
    // never creates one; false marks it as not a singleton.
    super(null, "members/com.melritix.android.ui.widgets.JobControlChatLayout", false,
        JobControlChatLayout.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager",
        JobControlChatLayout.class, getClass().getClassLoader());
    jobUploadManager = (Binding<JobUploadManager>) linker.requestBinding("com.melritix.android.model.JobUploadManager",
        JobControlChatLayout.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(jobUploadManager);
  }

  @Override
  public void injectMembers(JobControlChatLayout object) {
    object.userManager = userManager.get();
    object.jobUploadManager = jobUploadManager.get();
  }
}
