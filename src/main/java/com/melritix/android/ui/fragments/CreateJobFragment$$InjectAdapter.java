/*
 * Dagger binding that builds a CreateJobFragment and fills its injected fields. attach looks up
 * the UserManager, JobBuilderManager and BaseMapFragment members bindings by key from the Linker,
 * and getDependencies reports them. get constructs the fragment and runs injectMembers, which sets
 * this class's two fields before delegating to the superclass binding. attach must run before get
 * or injectMembers, because all three binding fields stay null until it does.
 */
package com.melritix.android.ui.fragments;

import com.melritix.android.model.JobBuilderManager;
import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CreateJobFragment$$InjectAdapter extends Binding<CreateJobFragment>
        implements Provider<CreateJobFragment>, MembersInjector<CreateJobFragment> {
    private Binding<UserManager> userManager;
    private Binding<JobBuilderManager> jobBuilderManager;
    private Binding<BaseMapFragment> supertype;

    public CreateJobFragment$$InjectAdapter() {
        // The first key is used to provide the fragment and the "members/" key is used to inject
        // its fields; false marks the binding as not a singleton, so each get returns a new
        // fragment.
        super("com.melritix.android.ui.fragments.CreateJobFragment", "members/com.melritix.android.ui.fragments.CreateJobFragment", false, CreateJobFragment.class);
    }

    @Override 
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", CreateJobFragment.class, this.getClass().getClassLoader());
        jobBuilderManager = (Binding<JobBuilderManager>) linker.requestBinding("com.melritix.android.model.JobBuilderManager", CreateJobFragment.class, this.getClass().getClassLoader());
        // Requests the members-injection key of BaseMapFragment so that fields declared in the
        // superclass are also filled on the same object.
        supertype = (Binding<BaseMapFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseMapFragment", CreateJobFragment.class, this.getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three bindings are reported as members-injection dependencies, since each is only
        // used while filling fields.
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(jobBuilderManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CreateJobFragment get() {
        CreateJobFragment result = new CreateJobFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CreateJobFragment object) {
        object.userManager = userManager.get();
        object.jobBuilderManager = jobBuilderManager.get();
        // Superclass fields are injected after this class's own fields, using the same instance.
        supertype.injectMembers(object);
    }

}
