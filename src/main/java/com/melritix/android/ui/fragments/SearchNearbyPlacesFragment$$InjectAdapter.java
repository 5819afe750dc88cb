/*
 * Supplies SearchNearbyPlacesFragment instances to the Dagger object graph and fills their
 * injected fields. The Linker calls attach() first, which asks for bindings for PlacesAPI,
 * RecentPlacesDb, VisorAppPreferences and the members binding of BaseSearchFragment.
 * getDependencies() reports these bindings so the linker can resolve them. get() builds a fragment
 * and passes it to injectMembers(), which reads each binding and then lets the parent binding fill
 * the inherited fields. The binding fields stay null until attach() has run, so injection depends
 * on that order.
 */
package com.melritix.android.ui.fragments;

import com.melritix.android.db.impl.RecentPlacesDb;
import com.melritix.android.http.PlacesAPI;
import com.melritix.android.model.VisorAppPreferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's dependencies. Also used to inject
 * those dependencies into an object.
 *
 * This class is used by the framework; most applications don't use this
 * class directly.
 *
 */
public final class SearchNearbyPlacesFragment$$InjectAdapter extends Binding<SearchNearbyPlacesFragment>
        implements Provider<SearchNearbyPlacesFragment>, MembersInjector<SearchNearbyPlacesFragment> {
    private Binding<PlacesAPI> placesAPI;
    private Binding<RecentPlacesDb> recentPlacesDb;
    private Binding<VisorAppPreferences> visorAppPreferences;
    /**
     * Holds a members-only binding for the parent class, so it injects fields into an existing
     * object and never constructs one.
     */
    private Binding<BaseSearchFragment> supertype;

    public SearchNearbyPlacesFragment$$InjectAdapter() {
        // The provide key is the class name and the members key adds the "members/" prefix; false
        // marks the binding as not a singleton, so every get() returns a new fragment.
        super("com.melritix.android.ui.fragments.SearchNearbyPlacesFragment",
                "members/com.melritix.android.ui.fragments.SearchNearbyPlacesFragment", false,
                SearchNearbyPlacesFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        placesAPI = (Binding<PlacesAPI>) linker.requestBinding("com.melritix.android.http.PlacesAPI",
                SearchNearbyPlacesFragment.class, getClass().getClassLoader());
        recentPlacesDb = (Binding<RecentPlacesDb>) linker.requestBinding("com.melritix.android.db.impl.RecentPlacesDb",
                SearchNearbyPlacesFragment.class, getClass().getClassLoader());
        visorAppPreferences = (Binding<VisorAppPreferences>) linker.requestBinding("com.melritix.android.model.VisorAppPreferences",
                SearchNearbyPlacesFragment.class, getClass().getClassLoader());
        // The two extra flags let this parent binding resolve even if BaseSearchFragment has no
        // injections of its own, and treat it as a library binding.
        supertype = (Binding<BaseSearchFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseSearchFragment",
                SearchNearbyPlacesFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into injectMembersBindings and none into getBindings, because
        // get() uses only the no-argument constructor.
        injectMembersBindings.add(placesAPI);
        injectMembersBindings.add(recentPlacesDb);
        injectMembersBindings.add(visorAppPreferences);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SearchNearbyPlacesFragment get() {
        SearchNearbyPlacesFragment result = new SearchNearbyPlacesFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SearchNearbyPlacesFragment object) {
        object.placesAPI = placesAPI.get();
        object.recentPlacesDb = recentPlacesDb.get();
        object.visorAppPreferences = visorAppPreferences.get();
        // Parent fields are filled after this class's own fields.
        supertype.injectMembers(object);
    }

}
