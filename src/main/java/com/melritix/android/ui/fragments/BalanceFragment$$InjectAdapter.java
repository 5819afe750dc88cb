/*
 * Lets Dagger create BalanceFragment instances and fill their injected members. attach asks the
 * Linker for the UserManager binding and for BaseFragment's members binding, and getDependencies
 * reports both as members-injection dependencies. injectMembers sets userManager and then
 * delegates to the supertype binding so BaseFragment's own fields are filled too.
 */
package com.melritix.android.ui.fragments;

import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BalanceFragment$$InjectAdapter extends Binding<BalanceFragment> implements Provider<BalanceFragment>, MembersInjector<BalanceFragment> {
    private Binding<UserManager> userManager;
    private Binding<BaseFragment> supertype;

    public BalanceFragment$$InjectAdapter() {
        super("com.melritix.android.ui.fragments.BalanceFragment", "members/com.melritix.android.ui.fragments.BalanceFragment", false, BalanceFragment.class);
    }

    public void attach(Linker linker) {
        this.userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", BalanceFragment.class, getClass().getClassLoader());
        this.supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseFragment", BalanceFragment.class, getClass().getClassLoader(), false, true);
    }

    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.userManager);
        injectMembersBindings.add(this.supertype);
    }

    /**
     * The fragment is built with the no-argument constructor and then injected, so get returns it
     * with userManager set.
     */
    public BalanceFragment get() {
        BalanceFragment result = new BalanceFragment();
        injectMembers(result);
        return result;
    }

    public void injectMembers(BalanceFragment object) {
        object.userManager = this.userManager.get();
        // Delegating to the supertype last fills the fields declared in BaseFragment, which this
        // adapter does not set itself.
        this.supertype.injectMembers(object);
    }
}
