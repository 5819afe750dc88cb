/*
 * Lets Dagger create and inject FeedSubmitPostFragment: attach resolves bindings for the two
 * managers and for BaseFragment's members, getDependencies reports them, and get builds a fragment
 * and passes it through injectMembers. attach must run before get or injectMembers, since both
 * read the Binding fields it fills.
 */
package com.melritix.android.ui.fragments;

import com.melritix.android.model.PostBuilderManager;
import com.melritix.android.model.PostsUploadManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FeedSubmitPostFragment$$InjectAdapter extends Binding<FeedSubmitPostFragment> implements Provider<FeedSubmitPostFragment>, MembersInjector<FeedSubmitPostFragment> {
  private Binding<PostsUploadManager> uploadManager;
  private Binding<PostBuilderManager> postBuilderManager;
  private Binding<BaseFragment> supertype;

  public FeedSubmitPostFragment$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call yields a new fragment.
    super("com.melritix.android.ui.fragments.FeedSubmitPostFragment", "members/com.melritix.android.ui.fragments.FeedSubmitPostFragment", false, FeedSubmitPostFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    uploadManager = (Binding<PostsUploadManager>) linker.requestBinding("com.melritix.android.model.PostsUploadManager", FeedSubmitPostFragment.class, getClass().getClassLoader());
    postBuilderManager = (Binding<PostBuilderManager>) linker.requestBinding("com.melritix.android.model.PostBuilderManager", FeedSubmitPostFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseFragment", FeedSubmitPostFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go to the member-injection set and none to getBindings, because get uses the
    // no-argument constructor.
    injectMembersBindings.add(uploadManager);
    injectMembersBindings.add(postBuilderManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FeedSubmitPostFragment get() {
    FeedSubmitPostFragment result = new FeedSubmitPostFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FeedSubmitPostFragment object) {
    object.uploadManager = uploadManager.get();
    object.postBuilderManager = postBuilderManager.get();
    // The subclass fields are set first, then the supertype binding fills the fields declared on
    // BaseFragment.
    supertype.injectMembers(object);
  }

}
