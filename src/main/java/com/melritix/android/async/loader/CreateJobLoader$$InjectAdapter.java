/*
 * Dagger members injector for CreateJobLoader. attach must run before the other methods: it asks
 * the Linker for bindings of RequestQueue, JobBuilderManager and BaseAsyncLoader's members.
 * getDependencies reports all three as members-injection dependencies, and injectMembers copies
 * the provided instances into the loader's fields.
 */
package com.melritix.android.async.loader;

import com.android.volley.RequestQueue;
import com.melritix.android.model.JobBuilderManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class used by {@code ObjectGraph} to inject the values of {@code
 * CreateJobLoader}'s {@code @Inject} fields.
 */
public final class CreateJobLoader$$InjectAdapter extends Binding<CreateJobLoader>
        implements MembersInjector<CreateJobLoader> {
    private Binding<RequestQueue> queue;
    private Binding<JobBuilderManager> jobBuilderManager;
    private Binding<BaseAsyncLoader> supertype;

    public CreateJobLoader$$InjectAdapter() {
        // A null provide key with a members key means this binding only fills the fields of an
        // existing CreateJobLoader and never constructs one; false marks it as not a singleton.
        super(null, "members/com.melritix.android.async.loader.CreateJobLoader", false, com.melritix.android.async.loader.CreateJobLoader.class);
    }

    @Override
    public void attach(Linker linker) {
        queue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", com.melritix.android.async.loader.CreateJobLoader.class, getClass().getClassLoader());
        jobBuilderManager = (Binding<JobBuilderManager>) linker.requestBinding("com.melritix.android.model.JobBuilderManager", com.melritix.android.async.loader.CreateJobLoader.class, getClass().getClassLoader());
        supertype = (Binding<BaseAsyncLoader>) linker.requestBinding("members/com.melritix.android.async.loader.BaseAsyncLoader", com.melritix.android.async.loader.CreateJobLoader.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(queue);
        injectMembersBindings.add(jobBuilderManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(CreateJobLoader object) {
        object.queue = queue.get();
        object.jobBuilderManager = jobBuilderManager.get();
        // Superclass members are injected after this class's own fields, through the binding
        // looked up under BaseAsyncLoader's members key.
        supertype.injectMembers(object);
    }
}
