package com.melritix.android.service;

import com.android.volley.RequestQueue;
import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that provides {@code com.melritix.android.service.AppStatisticsService} instances and
 * injects their members.
 */
public final class AppStatisticsService$$InjectAdapter extends Binding<AppStatisticsService>
        implements Provider<AppStatisticsService>, MembersInjector<AppStatisticsService> {
    private Binding<RequestQueue> requestQueue;
    private Binding<UserManager> userManager;
    private Binding<InjectedIntentService> supertype;

    public AppStatisticsService$$InjectAdapter() {
        // Registers under the provides key and the members key of AppStatisticsService; false
        // marks the binding as not a singleton.
        super("com.melritix.android.service.AppStatisticsService", "members/com.melritix.android.service.AppStatisticsService", false,
                AppStatisticsService.class);
    }

    /**
     * Retrieve the Dagger-injected dependencies.
     *
     * @param linker the supplied linker
     */
    @Override
    public void attach(Linker linker) {
        // The key carries the SingletonQueue qualifier, so this resolves the qualified queue and
        // not a plain RequestQueue binding.
        requestQueue = (Binding<RequestQueue>) linker.requestBinding("@com.melritix.android.dependencies.SingletonQueue()/com.android.volley.RequestQueue", AppStatisticsService.class, getClass().getClassLoader
                ());
        userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", AppStatisticsService.class, getClass().getClassLoader());
        // The superclass members binding, so fields declared in InjectedIntentService are injected
        // as well.
        supertype = (Binding<InjectedIntentService>) linker.requestBinding("members/com.melritix.android.service.InjectedIntentService", AppStatisticsService.class, getClass()
                .getClassLoader(), false, true);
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
     * Create a new instance of {@code AppStatisticsService} and inject its members
     *
     * @return a fully-injected instance
     */
    @Override
    public AppStatisticsService get() {
        // Builds with the no-arg constructor and then fills the fields; there is no constructor
        // injection.
        AppStatisticsService result = new AppStatisticsService();
        injectMembers(result);
        return result;
    }

    /**
     * Injects members of the supplied argument
     *
     * @param object the object to have its members injected
     */
    @Override
    public void injectMembers(AppStatisticsService object) {
        // This class's own fields are set first, then the superclass members are injected.
        object.requestQueue = requestQueue.get();
        object.userManager = userManager.get();
        supertype.injectMembers(object);
    }
}
