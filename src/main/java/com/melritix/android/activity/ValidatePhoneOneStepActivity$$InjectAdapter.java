package com.melritix.android.activity;

import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Inject}-annotated constructors, static methods and
 * fields for the graph of injectable types.
 */
public final class ValidatePhoneOneStepActivity$$InjectAdapter extends Binding<ValidatePhoneOneStepActivity> implements Provider<ValidatePhoneOneStepActivity>, MembersInjector<ValidatePhoneOneStepActivity> {
  /**
   * Both bindings stay null until attach() runs; get() and injectMembers() rely on attach() having
   * been called first.
   */
  private Binding<UserManager> userManager;
  private Binding<BaseActivity> supertype;

  public ValidatePhoneOneStepActivity$$InjectAdapter() {
    // The first key provides the activity and the "members/" key injects its fields; false marks
    // the binding as not a singleton.
    super("com.melritix.android.activity.ValidatePhoneOneStepActivity", "members/com.melritix.android.activity.ValidatePhoneOneStepActivity", false, ValidatePhoneOneStepActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    userManager = (Binding<UserManager>)linker.requestBinding("com.melritix.android.model.UserManager", ValidatePhoneOneStepActivity.class, getClass().getClassLoader());
    // The "members/" key asks for BaseActivity's field injection, so the superclass's injected
    // fields get filled too.
    supertype = (Binding<BaseActivity>)linker.requestBinding("members/com.melritix.android.activity.BaseActivity", ValidatePhoneOneStepActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies; nothing is needed to construct the activity itself.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ValidatePhoneOneStepActivity get() {
    ValidatePhoneOneStepActivity result = new ValidatePhoneOneStepActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ValidatePhoneOneStepActivity object) {
    // This class's own field is set first, then the supertype binding fills the fields declared in
    // BaseActivity.
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }

}
