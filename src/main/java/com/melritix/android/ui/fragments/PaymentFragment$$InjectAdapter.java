package com.melritix.android.ui.fragments;

import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<PaymentFragment>} implementation which satisfies Dagger's infrastructure
 * requirements including injecting dependencies into the Object and provision of the Object itself.
 */
 public final class PaymentFragment$$InjectAdapter extends Binding<PaymentFragment> implements Provider<PaymentFragment>, MembersInjector<PaymentFragment> {
  private Binding<UserManager> userManager;
  private Binding<BaseFragment> supertype;

  public PaymentFragment$$InjectAdapter() {
    // Binds under both the provide key and the "members/" key, with no singleton scope.
    super("com.melritix.android.ui.fragments.PaymentFragment", "members/com.melritix.android.ui.fragments.PaymentFragment", false, PaymentFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time according to their
   * dependencies. This method is invoked by the Linker.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", PaymentFragment.class, getClass().getClassLoader());
    // The supertype binding injects BaseFragment's own fields. It may have no injections of its
    // own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseFragment", PaymentFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical graphs.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are listed, because get() builds the fragment with its no-arg
    // constructor.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for {@code Provider<PaymentFragment>}.
   */
  @Override public PaymentFragment get() {
    PaymentFragment result = new PaymentFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance, satisfying the contract
   * for {@code MembersInjector<PaymentFragment>}.
   */
  @Override public void injectMembers(PaymentFragment object) {
    object.userManager = userManager.get();
    // Fields of this class are set first, then those declared on BaseFragment.
    supertype.injectMembers(object);
  }

}
