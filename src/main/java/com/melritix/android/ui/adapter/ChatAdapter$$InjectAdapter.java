/*
 * Supplies ChatAdapter's two injected fields from Dagger's binding graph. attach resolves each
 * dependency by its key, getDependencies reports both so the graph can check them, and
 * injectMembers copies each binding's value into the adapter. attach must run first, since the
 * binding fields stay null until then.
 */
package com.melritix.android.ui.adapter;

import com.melritix.android.model.JobUploadManager;
import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ChatAdapter$$InjectAdapter extends Binding<ChatAdapter> implements MembersInjector<ChatAdapter> {
  private Binding<UserManager> userManager;
  private Binding<JobUploadManager> jobUploadManager;

  public ChatAdapter$$InjectAdapter() {
    // A null provide key and false for singleton make this a members-only binding for the adapter.
    super(null, "members/com.melritix.android.ui.adapter.ChatAdapter", false, ChatAdapter.class);
  }

  @Override public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", ChatAdapter.class, getClass().getClassLoader());
    jobUploadManager = (Binding<JobUploadManager>) linker.requestBinding("com.melritix.android.model.JobUploadManager", ChatAdapter.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(jobUploadManager);
  }

  @Override public void injectMembers(ChatAdapter object) {
    object.userManager = userManager.get();
    object.jobUploadManager = jobUploadManager.get();
  }
}
