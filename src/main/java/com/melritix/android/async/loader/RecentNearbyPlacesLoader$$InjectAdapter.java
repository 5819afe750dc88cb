/*
 * Dagger members injector for RecentNearbyPlacesLoader. attach looks up bindings for
 * RecentPlacesDb and for BaseAsyncLoader's members, and must run before getDependencies or
 * injectMembers use them; getDependencies lists both as members-injection dependencies.
 */
package com.melritix.android.async.loader;

import com.melritix.android.db.impl.RecentPlacesDb;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class used by {@code ObjectGraph} to inject the values of {@code
 * RecentNearbyPlacesLoader}'s {@code @Inject} fields.
 */
public final class RecentNearbyPlacesLoader$$InjectAdapter extends Binding<RecentNearbyPlacesLoader>
        implements MembersInjector<RecentNearbyPlacesLoader> {
    private Binding<RecentPlacesDb> recentPlacesDb;
    private Binding<BaseAsyncLoader> supertype;

    public RecentNearbyPlacesLoader$$InjectAdapter() {
        // Registered under the loader's members key with no provide key, so it only fills the
        // fields of an existing loader and is not a singleton.
        super(null, "members/com.melritix.android.async.loader.RecentNearbyPlacesLoader", false, com.melritix.android.async.loader.RecentNearbyPlacesLoader.class);
    }

    @Override
    public void attach(Linker linker) {
        recentPlacesDb = (Binding<RecentPlacesDb>) linker.requestBinding("com.melritix.android.db.impl.RecentPlacesDb", com.melritix.android.async.loader.RecentNearbyPlacesLoader.class, getClass().getClassLoader());
        supertype = (Binding<BaseAsyncLoader>) linker.requestBinding("members/com.melritix.android.async.loader.BaseAsyncLoader", com.melritix.android.async.loader.RecentNearbyPlacesLoader.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(recentPlacesDb);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(RecentNearbyPlacesLoader object) {
        object.recentPlacesDb = recentPlacesDb.get();
        // recentPlacesDb is set first, then the superclass binding injects BaseAsyncLoader's own
        // members into the same object.
        supertype.injectMembers(object);
    }
}
