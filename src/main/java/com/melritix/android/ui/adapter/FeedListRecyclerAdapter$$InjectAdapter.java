/*
 * Dagger members-injection binding for FeedListRecyclerAdapter. attach asks the linker for the
 * PostsUploadManager binding, getDependencies reports that binding as a members-injection
 * dependency, and injectMembers writes its instance into the adapter's uploadManager field. attach
 * has to run before injectMembers, because the binding field is null until then.
 */
package com.melritix.android.ui.adapter;

import com.melritix.android.model.PostsUploadManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<FeedListRecyclerAdapter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields.
 * </ul>
 */
public final class FeedListRecyclerAdapter$$InjectAdapter extends Binding<FeedListRecyclerAdapter> implements MembersInjector<FeedListRecyclerAdapter> {
  private Binding<PostsUploadManager> uploadManager;

  public FeedListRecyclerAdapter$$InjectAdapter() {
    // The null provide key makes this binding inject the members of an existing adapter rather
    // than construct one.
    super(null, "members/com.melritix.android.ui.adapter.FeedListRecyclerAdapter", false, FeedListRecyclerAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    uploadManager = (Binding<PostsUploadManager>) linker.requestBinding("com.melritix.android.model.PostsUploadManager", FeedListRecyclerAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(uploadManager);
  }

  @Override
  public void injectMembers(FeedListRecyclerAdapter object) {
    object.uploadManager = uploadManager.get();
  }

}
