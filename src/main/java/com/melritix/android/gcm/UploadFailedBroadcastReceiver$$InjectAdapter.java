/*
 * Builds UploadFailedBroadcastReceiver instances and fills their one injected field. attach
 * resolves the PostsUploadManager binding, and getDependencies reports it as a member-injection
 * dependency. get runs the no-argument constructor, which itself calls VisorApp.staticInject, and
 * then assigns the field through injectMembers. There is no superclass injector, so only
 * uploadManager is set. attach must run before get or injectMembers, since the binding starts out
 * null.
 */
package com.melritix.android.gcm;

import com.melritix.android.model.PostsUploadManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a MembersInjector for com.melritix.android.gcm.UploadFailedBroadcastReceiver.
 * Note that this implements {@link Provider} as well as {@link MembersInjector} in order
 * to be directly consumable.
 */
public final class UploadFailedBroadcastReceiver$$InjectAdapter extends Binding<UploadFailedBroadcastReceiver> implements Provider<UploadFailedBroadcastReceiver>, MembersInjector<UploadFailedBroadcastReceiver> {
  private Binding<PostsUploadManager> uploadManager;

  public UploadFailedBroadcastReceiver$$InjectAdapter() {
    super("com.melritix.android.gcm.UploadFailedBroadcastReceiver", "members/com.melritix.android.gcm.UploadFailedBroadcastReceiver", false, UploadFailedBroadcastReceiver.class);
  }

  @Override public void attach(Linker linker) {
    // Unqualified key, so this resolves the plain PostsUploadManager binding.
    uploadManager = (Binding<PostsUploadManager>) linker.requestBinding("com.melritix.android.model.PostsUploadManager", UploadFailedBroadcastReceiver.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(uploadManager);
  }

  @Override public UploadFailedBroadcastReceiver get() {
    UploadFailedBroadcastReceiver result = new UploadFailedBroadcastReceiver();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(UploadFailedBroadcastReceiver object) {
    // The only member set; nothing above the receiver in its hierarchy is injected.
    object.uploadManager = uploadManager.get();
  }

}
