/*
 * Dagger binding that builds DefaultUploadNotificationManager through its constructor. attach
 * looks up the Context binding, and getDependencies lists it under get bindings because it is a
 * constructor argument. get() passes context.get() into a new instance, so attach has to run
 * first.
 */
package com.melritix.android.model;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code injector} for {@link com.melritix.android.model.DefaultUploadNotificationManager}.
 */
public final class DefaultUploadNotificationManager$$InjectAdapter extends Binding<com.melritix.android.model.DefaultUploadNotificationManager> implements Provider<com.melritix.android.model.DefaultUploadNotificationManager> {

  private Binding<Context> context;

  public DefaultUploadNotificationManager$$InjectAdapter() {
    super("com.melritix.android.model.DefaultUploadNotificationManager", "members/com.melritix.android.model.DefaultUploadNotificationManager", false, com.melritix.android.model.DefaultUploadNotificationManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", com.melritix.android.model.DefaultUploadNotificationManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public com.melritix.android.model.DefaultUploadNotificationManager get() {
    // Every call builds a new manager, and the constructor fetches the system NotificationManager
    // at that moment.
    DefaultUploadNotificationManager result = new DefaultUploadNotificationManager(context.get());
    return result;
  }

}
