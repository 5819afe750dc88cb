/*
 * Lets Dagger create and fill EditProfileFragment objects: attach fetches bindings for the three
 * injected services and for BasePhotoFragment's members, and get or injectMembers copies their
 * values into a fragment. attach must run first, because the binding fields stay null until then.
 */
package com.melritix.android.ui.fragments;

import com.melritix.android.http.PlacesAPI;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.UserProfilePictureUploader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class implementing dependency injection for EditProfileFragment
 *
 */
public final class EditProfileFragment$$InjectAdapter extends Binding<EditProfileFragment> implements Provider<EditProfileFragment>, MembersInjector<EditProfileFragment> {
  private Binding<UserManager> userManager;
  private Binding<PlacesAPI> placesApi;
  private Binding<UserProfilePictureUploader> profilePictureUploader;
  private Binding<BasePhotoFragment> supertype;

  public EditProfileFragment$$InjectAdapter() {
    // The two keys register this adapter as both provider and members injector; false means it is
    // not a singleton, so each get builds a new fragment.
    super("com.melritix.android.ui.fragments.EditProfileFragment", "members/com.melritix.android.ui.fragments.EditProfileFragment", false, EditProfileFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.melritix.android.model.UserManager", EditProfileFragment.class, getClass().getClassLoader());
    placesApi = (Binding<PlacesAPI>) linker.requestBinding("com.melritix.android.http.PlacesAPI", EditProfileFragment.class, getClass().getClassLoader());
    profilePictureUploader = (Binding<UserProfilePictureUploader>) linker.requestBinding("com.melritix.android.model.UserProfilePictureUploader", EditProfileFragment.class, getClass().getClassLoader());
    // Uses the parent's members key, so only BasePhotoFragment's field injection is reused, not
    // its construction.
    supertype = (Binding<BasePhotoFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BasePhotoFragment", EditProfileFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Every binding goes in the member set because the fragment is built with its no-argument
   * constructor, which needs no bindings of its own.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(placesApi);
    injectMembersBindings.add(profilePictureUploader);
    injectMembersBindings.add(supertype);
  }

  @Override public EditProfileFragment get() {
    EditProfileFragment result = new EditProfileFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(EditProfileFragment object) {
    object.userManager = userManager.get();
    object.placesApi = placesApi.get();
    object.profilePictureUploader = profilePictureUploader.get();
    // Runs after this class's own fields are set, so the parent's injected fields are filled on
    // the same object.
    supertype.injectMembers(object);
  }

}
