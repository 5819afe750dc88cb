/*
 * Gives a SubmitJobLayout its JobBuilderManager through Dagger members injection. attach asks the
 * linker for the manager's binding, getDependencies reports that binding so the graph links it,
 * and injectMembers copies the binding's value into the layout's field. attach has to run before
 * injectMembers, because the binding field is null until then.
 */
package com.melritix.android.ui.widgets;

import com.melritix.android.model.JobBuilderManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SubmitJobLayout$$InjectAdapter extends Binding<SubmitJobLayout>
    implements MembersInjector<SubmitJobLayout> {
  private Binding<JobBuilderManager> jobBuilderManager;

  public SubmitJobLayout$$InjectAdapter() {
    // Only a members key is given; the provide key is null and the binding is not a singleton.
    super(null, "members/com.melritix.android.ui.widgets.SubmitJobLayout", false, SubmitJobLayout.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    jobBuilderManager = (Binding<JobBuilderManager>) linker.requestBinding("com.melritix.android.model.JobBuilderManager", SubmitJobLayout.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(jobBuilderManager);
  }

  @Override
  public void injectMembers(SubmitJobLayout object) {
    object.jobBuilderManager = jobBuilderManager.get();
  }
}
