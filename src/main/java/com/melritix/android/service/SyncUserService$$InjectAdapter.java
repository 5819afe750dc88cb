package com.melritix.android.service;

import com.android.volley.RequestQueue;
import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that provides {@code com.melritix.android.service.SyncUserService} instances and
 * injects their members.
 */
public final class SyncUserService$$InjectAdapter extends Binding<SyncUserService> implements Provider<SyncUserService>, MembersInjector<SyncUserService> {
    private Binding<RequestQueue> requestQueue;
    private Binding<UserManager> userManager;
    private Binding<InjectedIntentService> supertype;

    public SyncUserService$$InjectAdapter() {
        // Registers under the provides key and the members key of SyncUserService; false marks the
        // binding as not a singleton.
        super("com.melritix.android.service.SyncUserService", "members/com.melritix.android.service.SyncUserService", false, SyncUserService.class);
    }

    /**
     * Retrieve the Dagger-injected dependencies.
     *
     * @param linker the supplied linker
     */
    @Override
    public void attach(Linker linker) {
        // The SingletonQueue qualifier is part of the key, so this gets the same qualified queue
        // as the other services.
        requestQueue = (Binding<RequestQueue>) linker.requestBinding("@com.melritix.android.dependencies.SingletonQueue()/com.android.volley.RequestQueue", SyncUserService.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", SyncUserService.class, getClass().getClassLoader());
        // The superclass members binding, so InjectedIntentService fields are injected too.
        supertype = (Binding<InjectedIntentService>) linker.requestBinding("members/com.melritix.android.service.InjectedIntentService", SyncUserService.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Add the bindings of its dependencies to the given sets.
     *
     * @param getBindings            the binding collection the fully-qualified factory bindings shall be added to
     * @param injectMembersBindings  the binding collection the non-provider members-injection bindings shall be added to
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three are members-injection dependencies; nothing is added to getBindings.
        injectMembersBindings.add(requestQueue);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Create a new instance of {@code SyncUserService} and inject its members
     *
     * @return a fully-injected instance
     */
    @Override
    public SyncUserService get() {
        // Builds with the no-arg constructor and then fills the fields.
        SyncUserService result = new SyncUserService();
        injectMembers(result);
        return result;
    }

    /**
     * Injects members of the supplied argument
     *
     * @param object the object to have its members injected
     */
    @Override
    public void injectMembers(SyncUserService object) {
        // This class's own fields are set first, then the superclass members are injected.
        object.requestQueue = requestQueue.get();
        object.userManager = userManager.get();
        supertype.injectMembers(object);
    }
}
