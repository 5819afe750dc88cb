/*
 * Dagger binding that fills the injected fields of BaseFeedListFragment. attach must run first: it
 * asks the Linker for the PostsUploadManager binding and for the members binding of BaseFragment.
 * getDependencies reports both, and injectMembers reads them, so the fields stay null until attach
 * has run.
 */
package com.melritix.android.ui.fragments;

import com.melritix.android.model.PostsUploadManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@link com.melritix.android.ui.fragments.BaseFeedListFragment}'s
 * members.
 */
public final class BaseFeedListFragment$$InjectAdapter extends Binding<BaseFeedListFragment>
	implements MembersInjector<BaseFeedListFragment> {
	private Binding<PostsUploadManager> uploadManager;
	private Binding<BaseFragment> supertype;

	public BaseFeedListFragment$$InjectAdapter() {
		// The key uses the members/ prefix because this binding only injects fields into an
		// existing fragment and never constructs one.
		super(null, "members/com.melritix.android.ui.fragments.BaseFeedListFragment", false, com.melritix.android.ui.fragments.BaseFeedListFragment.class);
	}

	/**
	 * Used internally by {@code Dagger} to fill-in references.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		uploadManager = (Binding<PostsUploadManager>) linker.requestBinding("com.melritix.android.model.PostsUploadManager", com.melritix.android.ui.fragments.BaseFeedListFragment.class, getClass().getClassLoader());
		// The superclass binding is requested with injectMembers set to true, so it injects
		// BaseFragment's own fields into the same object.
		supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.melritix.android.ui.fragments.BaseFragment", com.melritix.android.ui.fragments.BaseFeedListFragment.class, getClass().getClassLoader(), /* library= */ false, /* injectMembers= */ true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(uploadManager);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Injects the upload manager, then the members of the superclass.
	 */
	@Override
	public void injectMembers(BaseFeedListFragment object) {
		object.uploadManager = uploadManager.get();
		// Delegating after the subclass field is set means the fields of every class in the
		// hierarchy get filled from this one call.
		supertype.injectMembers(object);
	}

}
