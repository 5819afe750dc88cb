package com.melritix.android.db.impl;

import com.melritix.android.db.DbHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<GoogleRecentPlacesDb>} implementation which satisfies
 * dependencies of instances of {@code GoogleRecentPlacesDb} by
 * injection of a default, no-arguments constructor.
 */
public final class GoogleRecentPlacesDb$$InjectAdapter extends Binding<GoogleRecentPlacesDb>
    implements Provider<GoogleRecentPlacesDb>, MembersInjector<GoogleRecentPlacesDb> {
  /**
   * Resolved in attach and read in injectMembers, so attach must run first.
   */
  private Binding<DbHelper> dbHelper;

  public GoogleRecentPlacesDb$$InjectAdapter() {
    super("com.melritix.android.db.impl.GoogleRecentPlacesDb", "members/com.melritix.android.db.impl.GoogleRecentPlacesDb", false, GoogleRecentPlacesDb.class);
  }

  /**
   * Requests the binding of the injected {@code DbHelper} field from the linker.
   */
  @Override
  public void attach(Linker linker) {
    // The lookup key is the fully qualified interface name, which must match the DbModule provider
    // key.
    dbHelper = (Binding<DbHelper>) linker.requestBinding("com.melritix.android.db.DbHelper", GoogleRecentPlacesDb.class, getClass().getClassLoader());
  }

  /**
   * Reports the bindings needed to inject the members of {@code GoogleRecentPlacesDb}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The field is only needed for member injection, not for constructor arguments.
    injectMembersBindings.add(dbHelper);
  }

  /**
   * Returns an instance of {@code GoogleRecentPlacesDb}.
   */
  @Override
  public GoogleRecentPlacesDb get() {
    GoogleRecentPlacesDb result = new GoogleRecentPlacesDb();
    // Without this call the new instance would keep a null dbHelper.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(GoogleRecentPlacesDb object) {
    object.dbHelper = dbHelper.get();
  }

}
