/*
 * Supplies FeedCreatePostFragment instances to Dagger and fills their injected fields. attach must
 * run first to resolve both bindings. After that, get builds a fragment and injectMembers sets
 * postBuilderManager and then hands the same object to the BasePhotoFragment members binding, so
 * superclass fields are filled too.
 */
package com.melritix.android.ui.fragments;

import com.melritix.android.model.PostBuilderManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FeedCreatePostFragment$$InjectAdapter extends Binding<FeedCreatePostFragment> implements Provider<FeedCreatePostFragment>, MembersInjector<FeedCreatePostFragment> {
  private Binding<PostBuilderManager> postBuilderManager;
  private Binding<BasePhotoFragment> supertype;

  public FeedCreatePostFragment$$InjectAdapter() {
    // The first key is used when a whole fragment is provided and the second when only members are
    // injected; false means each get call builds a new fragment.
    super("com.melritix.android.ui.fragments.FeedCreatePostFragment", "members/com.melritix.android.ui.fragments.FeedCreatePostFragment", false, FeedCreatePostFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    postBuilderManager = (Binding<PostBuilderManager>) linker.requestBinding("com.melritix.android.model.PostBuilderManager", FeedCreatePostFragment.class, getClass().getClassLoader());
    // The superclass is requested by its members key only, so its fields are injected into this
    // fragment rather than a separate BasePhotoFragment being built.
    supertype = (Binding<BasePhotoFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BasePhotoFragment", FeedCreatePostFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(postBuilderManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FeedCreatePostFragment get() {
    FeedCreatePostFragment result = new FeedCreatePostFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FeedCreatePostFragment object) {
    // The subclass field is set before the superclass members, so superclass injection cannot
    // observe a null postBuilderManager.
    object.postBuilderManager = postBuilderManager.get();
    supertype.injectMembers(object);
  }
}
