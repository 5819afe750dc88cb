/*
 * Dagger members injector for RecentPlacesLoader. attach resolves bindings for RecentPlacesDb and
 * for BaseAsyncLoader's members through the Linker, getDependencies reports both, and
 * injectMembers sets recentPlacesDb before delegating to the superclass binding.
 */
package com.melritix.android.async.loader;

import com.melritix.android.db.impl.RecentPlacesDb;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class used by {@code ObjectGraph} to inject the values of {@code
 * RecentPlacesLoader}'s {@code @Inject} fields.
 */
public final class RecentPlacesLoader$$InjectAdapter extends Binding<RecentPlacesLoader>
        implements MembersInjector<RecentPlacesLoader> {
    private Binding<RecentPlacesDb> recentPlacesDb;
    private Binding<BaseAsyncLoader> supertype;

    public RecentPlacesLoader$$InjectAdapter() {
        // The null provide key and the members key make this a fields-only, non-singleton binding
        // that never creates a RecentPlacesLoader.
        super(null, "members/com.melritix.android.async.loader.RecentPlacesLoader", false, com.melritix.android.async.loader.RecentPlacesLoader.class);
    }

    @Override
    public void attach(Linker linker) {
        recentPlacesDb = (Binding<RecentPlacesDb>) linker.requestBinding("com.melritix.android.db.impl.RecentPlacesDb", com.melritix.android.async.loader.RecentPlacesLoader.class, getClass().getClassLoader());
        // Requested by its members key, so the superclass's injected fields are filled on the same
        // loader instance.
        supertype = (Binding<BaseAsyncLoader>) linker.requestBinding("members/com.melritix.android.async.loader.BaseAsyncLoader", com.melritix.android.async.loader.RecentPlacesLoader.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(recentPlacesDb);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(RecentPlacesLoader object) {
        // get() returns the database instance that the object graph provides for this key.
        object.recentPlacesDb = recentPlacesDb.get();
        supertype.injectMembers(object);
    }
}
