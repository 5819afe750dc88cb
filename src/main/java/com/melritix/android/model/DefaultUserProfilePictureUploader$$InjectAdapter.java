package com.melritix.android.model;

import android.content.Context;

import com.android.volley.RequestQueue;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A <code>dagger.MembersInjector</code> implementation that injects the
 * dependencies of DefaultUserProfilePictureUploader.
 */
public final class DefaultUserProfilePictureUploader$$InjectAdapter extends Binding<DefaultUserProfilePictureUploader> implements Provider<DefaultUserProfilePictureUploader>, MembersInjector<DefaultUserProfilePictureUploader> {
  private Binding<Context> context;
  private Binding<UserManager> userManager;
  private Binding<RequestQueue> requestQueue;

  public DefaultUserProfilePictureUploader$$InjectAdapter() {
    // NOT_SINGLETON means each get call builds a new uploader with its own thread and handler.
    super("com.melritix.android.model.DefaultUserProfilePictureUploader", "members/com.melritix.android.model.DefaultUserProfilePictureUploader", NOT_SINGLETON, DefaultUserProfilePictureUploader.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Keys must match the graph's bindings; the queue key includes the SingletonQueue qualifier.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", DefaultUserProfilePictureUploader.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", DefaultUserProfilePictureUploader.class, getClass().getClassLoader());
    requestQueue = (Binding<RequestQueue>) linker.requestBinding("@com.melritix.android.dependencies.SingletonQueue()/com.android.volley.RequestQueue", DefaultUserProfilePictureUploader.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies of the injected constructors,
   * fields and methods as well as any supertypes that also request
   * injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Field injections only; the no-argument constructor takes no dependencies.
    injectMembersBindings.add(context);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(requestQueue);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public DefaultUserProfilePictureUploader get() {
    // The handler is created here, so get must be called on a thread with a looper.
    DefaultUserProfilePictureUploader result = new DefaultUserProfilePictureUploader();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the dependencies of the given instance.
   */
  @Override
  public void injectMembers(DefaultUserProfilePictureUploader object) {
    object.context = context.get();
    object.userManager = userManager.get();
    object.requestQueue = requestQueue.get();
  }

}
