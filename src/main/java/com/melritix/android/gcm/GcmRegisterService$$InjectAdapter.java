/*
 * Builds GcmRegisterService instances and fills their injected field for the dependency graph.
 * attach resolves two bindings: the RequestQueue qualified by SingletonQueue, and the member
 * injector of InjectedIntentService. getDependencies reports both as member-injection
 * dependencies, and get constructs a service and then injects it. attach must run before get or
 * injectMembers, because until then both binding fields are null.
 */
package com.melritix.android.gcm;

import com.android.volley.RequestQueue;
import com.melritix.android.service.InjectedIntentService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a MembersInjector for com.melritix.android.gcm.GcmRegisterService.
 * Note that this implements {@link Provider} as well as {@link MembersInjector} in order
 * to be directly consumable.
 */
public final class GcmRegisterService$$InjectAdapter extends Binding<GcmRegisterService> implements Provider<GcmRegisterService>, MembersInjector<GcmRegisterService> {
  private Binding<RequestQueue> requestQueue;
  private Binding<InjectedIntentService> supertype;

  public GcmRegisterService$$InjectAdapter() {
    super("com.melritix.android.gcm.GcmRegisterService", "members/com.melritix.android.gcm.GcmRegisterService", false, GcmRegisterService.class);
  }

  @Override public void attach(Linker linker) {
    // The key includes the SingletonQueue qualifier, so it resolves the same binding that the
    // annotated field in GcmRegisterService asks for, not the unqualified RequestQueue.
    requestQueue = (Binding<RequestQueue>) linker.requestBinding("@com.melritix.android.dependencies.SingletonQueue()/com.android.volley.RequestQueue", GcmRegisterService.class, getClass().getClassLoader());
    supertype = (Binding<InjectedIntentService>) linker.requestBinding("members/com.melritix.android.service.InjectedIntentService", GcmRegisterService.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(supertype);
  }

  @Override public GcmRegisterService get() {
    GcmRegisterService result = new GcmRegisterService();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(GcmRegisterService object) {
    object.requestQueue = requestQueue.get();
    // Own field first, then the superclass's injected members, so the whole hierarchy is filled
    // before the service is used.
    supertype.injectMembers(object);
  }

}
