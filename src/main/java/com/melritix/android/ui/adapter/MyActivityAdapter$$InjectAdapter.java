/*
 * Fills the two injected fields of MyActivityAdapter through Dagger. attach resolves the
 * JobsManager and UserManager bindings through the linker. getDependencies reports them as
 * members-injection dependencies, and injectMembers copies each binding's value into the adapter.
 * attach must run before injectMembers, because both binding fields stay null until then.
 */
package com.melritix.android.ui.adapter;

import com.melritix.android.model.JobsManager;
import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link com.melritix.android.ui.adapter.MyActivityAdapter}
 */
public final class MyActivityAdapter$$InjectAdapter extends Binding<MyActivityAdapter> implements MembersInjector<MyActivityAdapter> {

  private Binding<JobsManager> jobsManager;
  private Binding<UserManager> userManager;

  public MyActivityAdapter$$InjectAdapter() {
    // The null provide key and the members/ key make this a members-only binding, and false marks
    // it as not a singleton.
    super(null, "members/com.melritix.android.ui.adapter.MyActivityAdapter", false, MyActivityAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    jobsManager = (Binding<JobsManager>) linker.requestBinding(
        "com.melritix.android.model.JobsManager", MyActivityAdapter.class,
        getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding(
        "com.melritix.android.model.UserManager", MyActivityAdapter.class,
        getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // They are added only to the members set, since nothing here provides a MyActivityAdapter
    // instance.
    injectMembersBindings.add(jobsManager);
    injectMembersBindings.add(userManager);
  }

  @Override
  public void injectMembers(MyActivityAdapter object) {
    object.jobsManager = jobsManager.get();
    object.userManager = userManager.get();
  }

}
