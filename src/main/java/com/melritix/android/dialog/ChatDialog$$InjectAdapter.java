/*
 * Binding that fills ChatDialog's jobsManager field. attach asks the linker for the JobsManager
 * binding, getDependencies reports it as a members-injection dependency, and injectMembers assigns
 * its current value. attach must run first, or the jobsManager binding is still null there.
 */
package com.melritix.android.dialog;

import com.melritix.android.model.JobsManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ChatDialog$$InjectAdapter extends Binding<ChatDialog> implements MembersInjector<ChatDialog> {
  private Binding<JobsManager> jobsManager;

  public ChatDialog$$InjectAdapter() {
    super(null, "members/com.melritix.android.dialog.ChatDialog", NOT_SINGLETON, ChatDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    jobsManager = (Binding<JobsManager>) linker.requestBinding("com.melritix.android.model.JobsManager", ChatDialog.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(jobsManager);
  }

  @Override
  public void injectMembers(ChatDialog object) {
    object.jobsManager = jobsManager.get();
  }
}
