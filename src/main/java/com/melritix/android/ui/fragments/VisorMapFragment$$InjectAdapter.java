package com.melritix.android.ui.fragments;

import com.melritix.android.model.UserManager;
import com.melritix.android.model.VisorAppPreferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class VisorMapFragment$$InjectAdapter extends Binding<VisorMapFragment> implements
        Provider<VisorMapFragment>,
        MembersInjector<VisorMapFragment> {
    private Binding<UserManager> userManager;
    private Binding<VisorAppPreferences> appPreferences;
    private Binding<BaseMapFragment> supertype;

    public VisorMapFragment$$InjectAdapter() {
        // Keys are fully qualified class names, so renaming or moving the class means changing
        // these strings. false marks the binding as not a singleton, so each get() builds a new
        // fragment.
        super("com.melritix.android.ui.fragments.VisorMapFragment",
                "members/com.melritix.android.ui.fragments.VisorMapFragment",
                false, VisorMapFragment.class);
    }

    /**
     * Configure this binding. Dagger uses callbacks like this to retrieve the required {@link
     * Binding} objects for injection.
     *
     * @param linker the linker that should be used to retrieve required {@code Binding} objects.
     */
    @Override
    public void attach(Linker linker) {
        userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", VisorMapFragment.class, getClass().getClassLoader());
        appPreferences = (Binding<VisorAppPreferences>) linker.requestBinding("com.melritix.android.model.VisorAppPreferences", VisorMapFragment.class, getClass().getClassLoader());
        // The last two flags let BaseMapFragment have no injectable members of its own and mark
        // this as a library binding.
        supertype = (Binding<BaseMapFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseMapFragment",
                VisorMapFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Returns the binding's dependencies. Dagger uses callbacks like this to traverse the entire
     * dependency graph. Each required binding must be linked to ensure that its dependencies are
     * linked as well.
     *
     * @param getBindings a sink for provision bindings.
     * @param injectMembersBindings a sink for field and method injection bindings.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(appPreferences);
        injectMembersBindings.add(supertype);
    }

    @Override
    public VisorMapFragment get() {
        // Uses the plain constructor, not newInstance, so no arguments Bundle is attached.
        VisorMapFragment result = new VisorMapFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects field values into {@code object} for all of the class's injectable fields.
     */
    @Override
    public void injectMembers(VisorMapFragment object) {
        // Fills this class's own fields first, then the superclass's.
        object.userManager = userManager.get();
        object.appPreferences = appPreferences.get();
        supertype.injectMembers(object);
    }
}
