package com.melritix.android.ui.fragments;

import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that provides {@code ChooseUsernameFragment} instances and
 * injects its {@code @Inject} annotated fields.
 */
public final class ChooseUsernameFragment$$InjectAdapter extends Binding<ChooseUsernameFragment> implements Provider<ChooseUsernameFragment>, MembersInjector<ChooseUsernameFragment> {
  private Binding<UserManager> userManager;
  private Binding<BaseFragment> supertype;

  public ChooseUsernameFragment$$InjectAdapter() {
    // The first key provides instances and the second injects members. NOT_SINGLETON makes each
    // get() build a new fragment.
    super("com.melritix.android.ui.fragments.ChooseUsernameFragment", "members/com.melritix.android.ui.fragments.ChooseUsernameFragment", NOT_SINGLETON, ChooseUsernameFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", ChooseUsernameFragment.class, getClass().getClassLoader());
    // The two flags let the superclass binding exist even when BaseFragment declares no @Inject
    // fields.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseFragment", ChooseUsernameFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for a given injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully injected instance of {@code com.melritix.android.ui.fragments.ChooseUsernameFragment}.
   */
  @Override
  public ChooseUsernameFragment get() {
    ChooseUsernameFragment result = new ChooseUsernameFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(ChooseUsernameFragment object) {
    // This class's field is set first, then the superclass members are injected.
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }

}
