/*
 * Dagger members injector for SubmitJobLoader. After attach has resolved bindings for RequestQueue
 * and BaseAsyncLoader's members, getDependencies reports both, and injectMembers sets queue before
 * the superclass binding fills the inherited members.
 */
package com.melritix.android.async.loader;

import com.android.volley.RequestQueue;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class used by {@code ObjectGraph} to inject the values of {@code
 * SubmitJobLoader}'s {@code @Inject} fields.
 */
public final class SubmitJobLoader$$InjectAdapter extends Binding<SubmitJobLoader>
        implements MembersInjector<SubmitJobLoader> {
    private Binding<RequestQueue> queue;
    private Binding<BaseAsyncLoader> supertype;

    public SubmitJobLoader$$InjectAdapter() {
        // Members key only, with no provide key and no singleton flag, so it injects the fields of
        // loaders built elsewhere.
        super(null, "members/com.melritix.android.async.loader.SubmitJobLoader", false, com.melritix.android.async.loader.SubmitJobLoader.class);
    }

    @Override
    public void attach(Linker linker) {
        queue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", com.melritix.android.async.loader.SubmitJobLoader.class, getClass().getClassLoader());
        supertype = (Binding<BaseAsyncLoader>) linker.requestBinding("members/com.melritix.android.async.loader.BaseAsyncLoader", com.melritix.android.async.loader.SubmitJobLoader.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(queue);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(SubmitJobLoader object) {
        // Each call takes the RequestQueue that the graph provides for this key.
        object.queue = queue.get();
        // Superclass injection comes last, so the subclass fields are already set when it runs.
        supertype.injectMembers(object);
    }
}
