/*
 * Dagger binding for the phone-validation fragment that can build a new fragment or fill the
 * injected fields of an existing one. attach must run first: it looks up the UserManager,
 * SmsManager and BaseFragment member bindings through the Linker and stores them in the three
 * fields that getDependencies, get and injectMembers then read. injectMembers sets this class's
 * two fields and then passes the same object to the BaseFragment binding, so inherited fields are
 * filled as well.
 */
package com.melritix.android.ui.fragments;

import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.SmsManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ValidatePhoneOneStepFragment$$InjectAdapter extends Binding<ValidatePhoneOneStepFragment> implements Provider<ValidatePhoneOneStepFragment>, MembersInjector<ValidatePhoneOneStepFragment> {
  private Binding<UserManager> userManager;
  private Binding<SmsManager> smsManager;
  private Binding<BaseFragment> supertype;

  public ValidatePhoneOneStepFragment$$InjectAdapter() {
    // The first key is used when the fragment itself is requested and the "members/" key when only
    // its fields are injected; false means each get call builds a new instance.
    super("com.melritix.android.ui.fragments.ValidatePhoneOneStepFragment", "members/com.melritix.android.ui.fragments.ValidatePhoneOneStepFragment", false, ValidatePhoneOneStepFragment.class);
  }

  @Override public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", ValidatePhoneOneStepFragment.class, getClass().getClassLoader());
    smsManager = (Binding<SmsManager>) linker.requestBinding("com.melritix.android.model.domain.SmsManager", ValidatePhoneOneStepFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseFragment", ValidatePhoneOneStepFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(smsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ValidatePhoneOneStepFragment get() {
    ValidatePhoneOneStepFragment result = new ValidatePhoneOneStepFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ValidatePhoneOneStepFragment object) {
    object.userManager = userManager.get();
    object.smsManager = smsManager.get();
    supertype.injectMembers(object);
  }

}
