package com.melritix.android.ui.widgets;

import com.melritix.android.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} describing how to inject instances of
 * {@link com.melritix.android.ui.widgets.JobStatusLayout}.
 */
public final class JobStatusLayout$$InjectAdapter extends Binding<JobStatusLayout> implements MembersInjector<JobStatusLayout> {
  /**
   * Resolved in attach and read in injectMembers, so attach must run first or get throws on null.
   */
  private Binding<UserManager> userManager;

  public JobStatusLayout$$InjectAdapter() {
    // Members-only binding: it has no provides key, and the keyed name is the members injection
    // key for the class.
    super(null, "members/com.melritix.android.ui.widgets.JobStatusLayout", false, JobStatusLayout.class);
  }

  /**
   * Requests the binding for the injected {@link UserManager} field.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The dependency is looked up by the fully qualified UserManager key and requested on behalf
    // of JobStatusLayout.
    userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", JobStatusLayout.class, getClass().getClassLoader());
  }

  /**
   * Collects the dependencies of this members injector.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Registered as a members-injection dependency so the linker attaches it before injectMembers
    // is called.
    injectMembersBindings.add(userManager);
  }

  /**
   * Injects the {@link javax.inject.Inject @Inject} annotated fields in the given instance.
   *
   * @param object An object with {@link javax.inject.Inject @Inject} members to be injected.
   */
  @Override
  public void injectMembers(JobStatusLayout object) {
    // Fills the @Inject field; this is what VisorApp.staticInject relies on to make userManager
    // non-null.
    object.userManager = userManager.get();
  }
}
