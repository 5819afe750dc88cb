/*
 * Dagger binding for SearchMapFragment: get() builds the fragment with its no-argument
 * constructor, and injectMembers sets PlacesAPI and RecentPlacesDb, then passes the object to the
 * BaseDialogFragment members binding. attach must run before any injection, because it fills the
 * three Binding fields. getDependencies lists all three as member-injection dependencies.
 */
package com.melritix.android.ui.fragments;

import com.melritix.android.db.impl.RecentPlacesDb;
import com.melritix.android.http.PlacesAPI;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SearchMapFragment$$InjectAdapter extends Binding<SearchMapFragment> implements Provider<SearchMapFragment>, MembersInjector<SearchMapFragment> {
  private Binding<PlacesAPI> placesAPI;
  private Binding<RecentPlacesDb> recentPlacesDb;
  private Binding<BaseDialogFragment> supertype;

  public SearchMapFragment$$InjectAdapter() {
    // Non-singleton, so every get() yields a new fragment; the fragment it returns has no
    // arguments Bundle set.
    super("com.melritix.android.ui.fragments.SearchMapFragment", "members/com.melritix.android.ui.fragments.SearchMapFragment", false, com.melritix.android.ui.fragments.SearchMapFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    placesAPI = (Binding<PlacesAPI>) linker.requestBinding("com.melritix.android.http.PlacesAPI", com.melritix.android.ui.fragments.SearchMapFragment.class, getClass().getClassLoader());
    recentPlacesDb = (Binding<RecentPlacesDb>) linker.requestBinding("com.melritix.android.db.impl.RecentPlacesDb", com.melritix.android.ui.fragments.SearchMapFragment.class, getClass().getClassLoader());
    // Requested by its members key, so only the superclass's field injections are looked up, not a
    // way to construct it.
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseDialogFragment", com.melritix.android.ui.fragments.SearchMapFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(placesAPI);
    injectMembersBindings.add(recentPlacesDb);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.melritix.android.ui.fragments.SearchMapFragment get() {
    com.melritix.android.ui.fragments.SearchMapFragment result = new com.melritix.android.ui.fragments.SearchMapFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.melritix.android.ui.fragments.SearchMapFragment object) {
    object.placesAPI = placesAPI.get();
    object.recentPlacesDb = recentPlacesDb.get();
    // Subclass fields are set first and superclass members last.
    supertype.injectMembers(object);
  }

}
