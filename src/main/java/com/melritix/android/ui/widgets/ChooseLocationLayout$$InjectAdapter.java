/*
 * Dagger members injector for ChooseLocationLayout. attach resolves the PlacesAPI and
 * JobBuilderManager bindings through the linker, getDependencies reports them as members-injection
 * dependencies, and injectMembers writes each binding's get() into the layout's fields. attach has
 * to run before injectMembers, since both binding fields stay null until then.
 */
package com.melritix.android.ui.widgets;

import com.melritix.android.http.PlacesAPI;
import com.melritix.android.model.JobBuilderManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ChooseLocationLayout$$InjectAdapter extends Binding<ChooseLocationLayout> implements MembersInjector<ChooseLocationLayout> {
  private Binding<PlacesAPI> placesAPI;
  private Binding<JobBuilderManager> jobBuilderManager;

  public ChooseLocationLayout$$InjectAdapter() {
    // A null provide key with a members key means this binding only fills fields of an existing
    // instance and cannot construct one; false marks it as not a singleton.
    super(null, "members/com.melritix.android.ui.widgets.ChooseLocationLayout", false, com.melritix.android.ui.widgets.ChooseLocationLayout.class);
  }

  @Override public void attach(Linker linker) {
    placesAPI = (Binding<PlacesAPI>) linker.requestBinding("com.melritix.android.http.PlacesAPI", com.melritix.android.ui.widgets.ChooseLocationLayout.class, getClass().getClassLoader());
    jobBuilderManager = (Binding<JobBuilderManager>) linker.requestBinding("com.melritix.android.model.JobBuilderManager", com.melritix.android.ui.widgets.ChooseLocationLayout.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(placesAPI);
    injectMembersBindings.add(jobBuilderManager);
  }

  @Override public void injectMembers(ChooseLocationLayout object) {
    object.placesAPI = placesAPI.get();
    object.jobBuilderManager = jobBuilderManager.get();
  }

}
