/*
 * Supplies CreateRequestDialog to Dagger. attach resolves the bindings for its JobBuilderManager
 * and PlacesAPI fields and for BaseDialogFragment's members, and getDependencies reports them to
 * the graph. get or injectMembers then fills a dialog from them. attach must run before either of
 * those two, since the binding fields stay null until it does.
 */
package com.melritix.android.dialog;

import com.melritix.android.http.PlacesAPI;
import com.melritix.android.model.JobBuilderManager;
import com.melritix.android.ui.fragments.BaseDialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<CreateRequestDialog>} implementation which satisfies Dagger's
 * infrastructure requirements including:
 * <ul>
 * <li>Injecting the fields of CreateRequestDialog
 * <li>Injecting the fields of CreateRequestDialog's supertypes
 * </ul>
 */
public final class CreateRequestDialog$$InjectAdapter extends Binding<CreateRequestDialog> implements Provider<CreateRequestDialog>, MembersInjector<CreateRequestDialog> {
    /**
     * All three stay null until attach sets them, and each is read again on every injection.
     */
    private Binding<JobBuilderManager> jobBuilderManager;
    private Binding<PlacesAPI> placesAPI;
    private Binding<BaseDialogFragment> supertype;

    /**
     * The first key asks for a dialog to be built and the "members/" key asks for an existing
     * instance to be injected. false marks the binding as not a singleton.
     */
    public CreateRequestDialog$$InjectAdapter() {
        super("com.melritix.android.dialog.CreateRequestDialog", "members/com.melritix.android.dialog.CreateRequestDialog", false, CreateRequestDialog.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        this.jobBuilderManager = (Binding<JobBuilderManager>) linker.requestBinding("com.melritix.android.model.JobBuilderManager", CreateRequestDialog.class, getClass().getClassLoader());
        this.placesAPI = (Binding<PlacesAPI>) linker.requestBinding("com.melritix.android.http.PlacesAPI", CreateRequestDialog.class, getClass().getClassLoader());
        // Requested by its members key, so this binding only fills the fields BaseDialogFragment
        // declares, into a dialog that already exists.
        this.supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseDialogFragment", CreateRequestDialog.class, getClass().getClassLoader(), false, true);
    }

    /**
     * All three go into the members set and none into the get set, because the dialog comes from
     * its no-argument constructor and these bindings only fill fields.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.jobBuilderManager);
        injectMembersBindings.add(this.placesAPI);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public CreateRequestDialog get() {
        // Each call builds a new dialog and injects it before returning it, so no caller sees its
        // injected fields empty.
        CreateRequestDialog result = new CreateRequestDialog();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CreateRequestDialog object) {
        // This class's own two fields are set first, then the supertype binding fills the rest;
        // the package-private fields are written directly.
        object.jobBuilderManager = this.jobBuilderManager.get();
        object.placesAPI = this.placesAPI.get();
        this.supertype.injectMembers(object);
    }
}
