/*
 * Supplies and field-injects EnterPhoneNumberFragment instances through a Dagger 1 binding. attach
 * requests a UserManager binding and the BaseFragment members binding, and getDependencies lists
 * both as members-injection dependencies. get constructs a fragment with the no-argument
 * constructor and injects it, while injectMembers sets userManager before delegating inherited
 * fields to the supertype binding. Fields stay null until attach has run.
 */
package com.melritix.android.ui.fragments;

import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code EnterPhoneNumberFragment}
 */
public final class EnterPhoneNumberFragment$$InjectAdapter extends Binding<EnterPhoneNumberFragment>
        implements Provider<EnterPhoneNumberFragment>, MembersInjector<EnterPhoneNumberFragment> {
  private Binding<UserManager> userManager;
  private Binding<BaseFragment> supertype;

  public EnterPhoneNumberFragment$$InjectAdapter() {
    // The provide key and the "members/" key name the same class, and false keeps the binding from
    // being a singleton.
    super("com.melritix.android.ui.fragments.EnterPhoneNumberFragment", "members/com.melritix.android.ui.fragments.EnterPhoneNumberFragment", false, EnterPhoneNumberFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", EnterPhoneNumberFragment.class, getClass().getClassLoader());
    // A members-only request for BaseFragment; the fragment is never constructed through it.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseFragment", EnterPhoneNumberFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EnterPhoneNumberFragment get() {
    EnterPhoneNumberFragment result = new EnterPhoneNumberFragment();
    // get uses the plain constructor, so an instance built this way has no arguments Bundle,
    // unlike one from newInstance.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EnterPhoneNumberFragment object) {
    // The subclass field is set before the supertype injects inherited members.
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }

}
