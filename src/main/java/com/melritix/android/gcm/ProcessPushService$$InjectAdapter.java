/*
 * Builds ProcessPushService instances and fills their four injected fields plus the superclass's
 * members. attach resolves an unqualified binding for each field, plus the InjectedIntentService
 * member injector. getDependencies declares all five so the graph can check they exist. get runs
 * the no-argument constructor and then injectMembers, which assigns the fields in declaration
 * order before delegating to the superclass injector. attach has to run first, since the binding
 * fields start out null and the get calls in injectMembers would fail on them.
 */
package com.melritix.android.gcm;

import com.android.volley.RequestQueue;
import com.melritix.android.event.bus.Bus;
import com.melritix.android.model.NotificationsManager;
import com.melritix.android.service.InjectedIntentService;
import com.melritix.android.tracking.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a MembersInjector for com.melritix.android.gcm.ProcessPushService.
 * Note that this implements {@link Provider} as well as {@link MembersInjector} in order
 * to be directly consumable.
 */
public final class ProcessPushService$$InjectAdapter extends Binding<ProcessPushService> implements Provider<ProcessPushService>, MembersInjector<ProcessPushService> {
  private Binding<RequestQueue> requestQueue;
  private Binding<NotificationsManager> visorNotificationsManager;
  private Binding<Bus> bus;
  private Binding<Analytics> analytics;
  private Binding<InjectedIntentService> supertype;

  public ProcessPushService$$InjectAdapter() {
    super("com.melritix.android.gcm.ProcessPushService", "members/com.melritix.android.gcm.ProcessPushService", false, ProcessPushService.class);
  }

  @Override public void attach(Linker linker) {
    // Unqualified key, unlike the SingletonQueue-qualified key used for GcmRegisterService, so the
    // two services may receive different RequestQueue bindings.
    requestQueue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", ProcessPushService.class, getClass().getClassLoader());
    visorNotificationsManager = (Binding<NotificationsManager>) linker.requestBinding("com.melritix.android.model.NotificationsManager", ProcessPushService.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.melritix.android.event.bus.Bus", ProcessPushService.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>) linker.requestBinding("com.melritix.android.tracking.Analytics", ProcessPushService.class, getClass().getClassLoader());
    supertype = (Binding<InjectedIntentService>) linker.requestBinding("members/com.melritix.android.service.InjectedIntentService", ProcessPushService.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(visorNotificationsManager);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(supertype);
  }

  @Override public ProcessPushService get() {
    ProcessPushService result = new ProcessPushService();
    injectMembers(result);
    return result;
  }

  /**
   * Each get call yields whatever its binding provides; subclass fields are set before the
   * superclass injector runs.
   */
  @Override public void injectMembers(ProcessPushService object) {
    object.requestQueue = requestQueue.get();
    object.visorNotificationsManager = visorNotificationsManager.get();
    object.bus = bus.get();
    object.analytics = analytics.get();
    supertype.injectMembers(object);
  }

}
