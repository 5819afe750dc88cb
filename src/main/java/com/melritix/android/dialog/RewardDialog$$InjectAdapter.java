/*
 * Lets Dagger create and fill a RewardDialog. attach resolves the UserManager binding and the
 * BaseDialogFragment members binding. getDependencies reports both, and get constructs the dialog
 * and hands it to injectMembers. attach has to run first, because get and injectMembers use the
 * bindings it stores.
 */
package com.melritix.android.dialog;

import com.melritix.android.model.UserManager;
import com.melritix.android.ui.fragments.BaseDialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RewardDialog$$InjectAdapter extends Binding<RewardDialog> implements Provider<RewardDialog>, MembersInjector<RewardDialog> {
  private Binding<UserManager> userManager;
  private Binding<BaseDialogFragment> supertype;

  public RewardDialog$$InjectAdapter() {
    // Provide key, members key, a non-singleton flag and the class that requires the binding.
    super("com.melritix.android.dialog.RewardDialog", "members/com.melritix.android.dialog.RewardDialog", false, RewardDialog.class);
  }

  @Override public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", RewardDialog.class, getClass().getClassLoader());
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseDialogFragment", RewardDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override public RewardDialog get() {
    RewardDialog result = new RewardDialog();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RewardDialog object) {
    object.userManager = userManager.get();
    // userManager is set before the supertype fills the members that BaseDialogFragment declares.
    supertype.injectMembers(object);
  }

}
