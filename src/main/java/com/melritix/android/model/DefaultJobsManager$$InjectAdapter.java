/*
 * Supplies DefaultJobsManager instances to Dagger's object graph. attach looks up bindings for
 * UserManager and Context. getDependencies reports both as member-injection dependencies. get
 * builds a manager through its no-argument constructor and then sets both fields through
 * injectMembers. attach must run before get or injectMembers.
 */
package com.melritix.android.model;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DefaultJobsManager$$InjectAdapter extends Binding<DefaultJobsManager>
		implements
			Provider<DefaultJobsManager>,
			MembersInjector<DefaultJobsManager> {
	private Binding<UserManager> userManager;
	private Binding<Context> context;

	public DefaultJobsManager$$InjectAdapter() {
		// The second key carries the "members/" prefix used for field injection. false means no
		// singleton, so each get call creates a new manager.
		super("com.melritix.android.model.DefaultJobsManager",
				"members/com.melritix.android.model.DefaultJobsManager", false,
				DefaultJobsManager.class);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dagger.internal.Binding#attach(dagger.internal.Linker)
	 */
	@Override
	public void attach(Linker linker) {
		// The binding is requested by type name alone, so it matches an unqualified UserManager
		// binding.
		userManager = (Binding<UserManager>) linker.requestBinding(
				"com.melritix.android.model.UserManager",
				DefaultJobsManager.class, getClass().getClassLoader());
		context = (Binding<Context>) linker.requestBinding(
				"android.content.Context", DefaultJobsManager.class,
				getClass().getClassLoader());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dagger.internal.Binding#getDependencies(java.util.Set, java.util.Set)
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		// Both go in the member-injection set because the manager's constructor takes no
		// arguments.
		injectMembersBindings.add(userManager);
		injectMembersBindings.add(context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.inject.Provider#get()
	 */
	@Override
	public DefaultJobsManager get() {
		DefaultJobsManager result = new DefaultJobsManager();
		injectMembers(result);
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * dagger.MembersInjector#injectMembers(java.lang.Object)
	 */
	@Override
	public void injectMembers(DefaultJobsManager object) {
		// The values are fetched from the linked bindings each time injection runs.
		object.userManager = userManager.get();
		object.context = context.get();
	}
}
