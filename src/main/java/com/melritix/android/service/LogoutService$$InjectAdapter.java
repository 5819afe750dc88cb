package com.melritix.android.service;

import com.android.volley.RequestQueue;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that provides {@code com.melritix.android.service.LogoutService} instances and
 * injects their members.
 */
public final class LogoutService$$InjectAdapter extends Binding<LogoutService> implements Provider<LogoutService>, MembersInjector<LogoutService> {
    private Binding<RequestQueue> requestQueue;
    private Binding<InjectedIntentService> supertype;

    public LogoutService$$InjectAdapter() {
        // Registers under the provides key and the members key of LogoutService; false marks the
        // binding as not a singleton.
        super("com.melritix.android.service.LogoutService", "members/com.melritix.android.service.LogoutService", false, LogoutService.class);
    }

    /**
     * Retrieve the Dagger-injected dependencies.
     *
     * @param linker the supplied linker
     */
    @Override
    public void attach(Linker linker) {
        // The SingletonQueue qualifier is part of the key, so a plain RequestQueue binding would
        // not match.
        requestQueue = (Binding<RequestQueue>) linker.requestBinding("@com.melritix.android.dependencies.SingletonQueue()/com.android.volley.RequestQueue", LogoutService.class, getClass().getClassLoader());
        // The superclass members binding, so InjectedIntentService fields are injected too.
        supertype = (Binding<InjectedIntentService>) linker.requestBinding("members/com.melritix.android.service.InjectedIntentService", LogoutService.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Add the bindings of its dependencies to the given sets.
     *
     * @param getBindings            the binding collection the fully-qualified factory bindings shall be added to
     * @param injectMembersBindings  the binding collection the non-provider members-injection bindings shall be added to
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // There is no UserManager dependency here, only the queue and the supertype.
        injectMembersBindings.add(requestQueue);
        injectMembersBindings.add(supertype);
    }

    /**
     * Create a new instance of {@code LogoutService} and inject its members
     *
     * @return a fully-injected instance
     */
    @Override
    public LogoutService get() {
        // Builds with the no-arg constructor and then fills the fields.
        LogoutService result = new LogoutService();
        injectMembers(result);
        return result;
    }

    /**
     * Injects members of the supplied argument
     *
     * @param object the object to have its members injected
     */
    @Override
    public void injectMembers(LogoutService object) {
        // The queue is set first, then the superclass members are injected.
        object.requestQueue = requestQueue.get();
        supertype.injectMembers(object);
    }
}
