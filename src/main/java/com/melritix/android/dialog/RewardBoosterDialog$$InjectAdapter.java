/*
 * Lets Dagger create and fill a RewardBoosterDialog. attach resolves one binding for
 * VisorAppPreferences and one for the BaseDialogFragment members. getDependencies reports both so
 * the object graph can check them. get builds a dialog with the no-argument constructor and passes
 * it to injectMembers. attach must run before get or injectMembers, because both read the fields
 * it sets.
 */
package com.melritix.android.dialog;

import com.melritix.android.model.VisorAppPreferences;
import com.melritix.android.ui.fragments.BaseDialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RewardBoosterDialog$$InjectAdapter extends Binding<RewardBoosterDialog> implements Provider<RewardBoosterDialog>, MembersInjector<RewardBoosterDialog> {
  private Binding<VisorAppPreferences> visorAppPreferences;
  private Binding<BaseDialogFragment> supertype;

  public RewardBoosterDialog$$InjectAdapter() {
    // The first key is the plain class name and the second the members/ key; false marks the
    // binding as not a singleton, and the class is what requires it.
    super("com.melritix.android.dialog.RewardBoosterDialog", "members/com.melritix.android.dialog.RewardBoosterDialog", false, RewardBoosterDialog.class);
  }

  @Override public void attach(Linker linker) {
    visorAppPreferences = (Binding<VisorAppPreferences>) linker.requestBinding("com.melritix.android.model.VisorAppPreferences", RewardBoosterDialog.class, getClass().getClassLoader());
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseDialogFragment", RewardBoosterDialog.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Both bindings are members-injection needs only, so nothing is added to the get set.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(visorAppPreferences);
    injectMembersBindings.add(supertype);
  }

  @Override public RewardBoosterDialog get() {
    RewardBoosterDialog result = new RewardBoosterDialog();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RewardBoosterDialog object) {
    object.visorAppPreferences = visorAppPreferences.get();
    // The dialog's own field is set first, then the supertype binding fills the members declared
    // by BaseDialogFragment.
    supertype.injectMembers(object);
  }

}
