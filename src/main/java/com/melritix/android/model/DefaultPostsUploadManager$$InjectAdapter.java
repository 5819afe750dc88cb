/*
 * Dagger binding for DefaultPostsUploadManager, which gets its dependencies through fields. attach
 * looks up five bindings by key: a RequestQueue qualified with SingletonQueue, plus Context,
 * UploadNotificationManager, Bus and CrashReporter. getDependencies reports these as
 * members-injection dependencies. get() constructs the object with the no-argument constructor and
 * then injectMembers assigns each field. attach must run before get or injectMembers, because the
 * binding fields start out null.
 */
package com.melritix.android.model;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.melritix.android.event.bus.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code injector} for {@link com.melritix.android.model.DefaultPostsUploadManager}.
 */
public final class DefaultPostsUploadManager$$InjectAdapter extends Binding<com.melritix.android.model.DefaultPostsUploadManager> implements Provider<com.melritix.android.model.DefaultPostsUploadManager>, MembersInjector<com.melritix.android.model.DefaultPostsUploadManager> {

  /**
   * These hold nothing until attach runs, and get() and injectMembers dereference them.
   */
  private Binding<RequestQueue> queue;
  private Binding<Context> context;
  private Binding<UploadNotificationManager> uploadNotificationManager;
  private Binding<Bus> bus;
  private Binding<CrashReporter> crashReporter;

  public DefaultPostsUploadManager$$InjectAdapter() {
    super("com.melritix.android.model.DefaultPostsUploadManager", "members/com.melritix.android.model.DefaultPostsUploadManager", false, com.melritix.android.model.DefaultPostsUploadManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the qualifier annotation as a prefix, so it resolves to the
    // SingletonQueue-qualified queue and not to an unqualified RequestQueue binding.
    queue = (Binding<RequestQueue>) linker.requestBinding("@com.melritix.android.dependencies.SingletonQueue()/com.android.volley.RequestQueue", com.melritix.android.model.DefaultPostsUploadManager.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", com.melritix.android.model.DefaultPostsUploadManager.class, getClass().getClassLoader());
    uploadNotificationManager = (Binding<UploadNotificationManager>) linker.requestBinding("com.melritix.android.model.UploadNotificationManager", com.melritix.android.model.DefaultPostsUploadManager.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.melritix.android.event.bus.Bus", com.melritix.android.model.DefaultPostsUploadManager.class, getClass().getClassLoader());
    crashReporter = (Binding<CrashReporter>) linker.requestBinding("com.melritix.android.model.CrashReporter", com.melritix.android.model.DefaultPostsUploadManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // They are listed as members-injection dependencies and not as get bindings, because the
    // constructor takes no arguments and all five are assigned to fields afterwards.
    injectMembersBindings.add(queue);
    injectMembersBindings.add(context);
    injectMembersBindings.add(uploadNotificationManager);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(crashReporter);
  }

  @Override
  public com.melritix.android.model.DefaultPostsUploadManager get() {
    DefaultPostsUploadManager result = new DefaultPostsUploadManager();
    // The fields are filled only after the constructor returns, so nothing in
    // DefaultPostsUploadManager's constructor or field initializers may use them.
    injectMembers(result);
    return result;
  }

  /**
   * This can also fill an instance created elsewhere. Each field receives whatever its binding's
   * get() returns at that moment.
   */
  @Override
  public void injectMembers(com.melritix.android.model.DefaultPostsUploadManager object) {
    object.queue = queue.get();
    object.context = context.get();
    object.uploadNotificationManager = uploadNotificationManager.get();
    object.bus = bus.get();
    object.crashReporter = crashReporter.get();
  }

}
