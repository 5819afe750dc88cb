package com.melritix.android.ui.fragments;

import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link AddPhoneFragment}'s
 * members.
 */
public final class AddPhoneFragment$$InjectAdapter extends Binding<AddPhoneFragment>
    implements Provider<AddPhoneFragment>, MembersInjector<AddPhoneFragment> {
  private Binding<UserManager> userManager;
  private Binding<BaseFragment> supertype;

  public AddPhoneFragment$$InjectAdapter() {
    // Arguments are the provider key, the members key, false for not a singleton, and the bound
    // class.
    super("com.melritix.android.ui.fragments.AddPhoneFragment", "members/com.melritix.android.ui.fragments.AddPhoneFragment", false, com.melritix.android.ui.fragments.AddPhoneFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", com.melritix.android.ui.fragments.AddPhoneFragment.class, getClass().getClassLoader());
    // The members key also fills BaseFragment's injected fields. The flags let BaseFragment have
    // no injections of its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseFragment", com.melritix.android.ui.fragments.AddPhoneFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's member dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override
  public AddPhoneFragment get() {
    // Returns a new fragment on every call, with its members injected before it is returned.
    AddPhoneFragment result = new AddPhoneFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * optionally also injecting its supertype.
   */
  @Override
  public void injectMembers(AddPhoneFragment object) {
    // Own field first, then the BaseFragment fields through the supertype binding.
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }

}
