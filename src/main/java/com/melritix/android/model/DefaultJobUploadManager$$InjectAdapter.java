/*
 * Supplies DefaultJobUploadManager instances to Dagger's object graph. attach looks up bindings
 * for the SingletonQueue-qualified RequestQueue, the Context and the Bus. getDependencies reports
 * them as member-injection dependencies. get builds a manager through its no-argument constructor
 * and then fills its three fields through injectMembers. attach must run before get or
 * injectMembers, because the three binding fields stay null until then.
 */
package com.melritix.android.model;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.melritix.android.event.bus.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DefaultJobUploadManager$$InjectAdapter extends Binding<DefaultJobUploadManager>
		implements
			Provider<DefaultJobUploadManager>,
			MembersInjector<DefaultJobUploadManager> {
	private Binding<RequestQueue> queue;
	private Binding<Context> context;
	private Binding<Bus> bus;

	public DefaultJobUploadManager$$InjectAdapter() {
		// The first key provides the type and the second, with the "members/" prefix, injects its
		// fields. false marks the binding as not a singleton, so each get call builds a new
		// manager.
		super("com.melritix.android.model.DefaultJobUploadManager",
				"members/com.melritix.android.model.DefaultJobUploadManager",
				false, DefaultJobUploadManager.class);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dagger.internal.Binding#attach(dagger.internal.Linker)
	 */
	@Override
	public void attach(Linker linker) {
		// The key joins the SingletonQueue qualifier to the RequestQueue type, so it matches the
		// annotated queue field on the manager.
		queue = (Binding<RequestQueue>) linker.requestBinding(
				"@com.melritix.android.dependencies.SingletonQueue()/com.android.volley.RequestQueue",
				DefaultJobUploadManager.class, getClass().getClassLoader());
		context = (Binding<Context>) linker.requestBinding(
				"android.content.Context", DefaultJobUploadManager.class,
				getClass().getClassLoader());
		bus = (Binding<Bus>) linker.requestBinding(
				"com.melritix.android.event.bus.Bus",
				DefaultJobUploadManager.class, getClass().getClassLoader());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dagger.internal.Binding#getDependencies(java.util.Set, java.util.Set)
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		// The manager is built with a no-argument constructor, so every dependency goes into the
		// member-injection set and getBindings gets nothing.
		injectMembersBindings.add(queue);
		injectMembersBindings.add(context);
		injectMembersBindings.add(bus);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.inject.Provider#get()
	 */
	@Override
	public DefaultJobUploadManager get() {
		DefaultJobUploadManager result = new DefaultJobUploadManager();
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
	public void injectMembers(DefaultJobUploadManager object) {
		// Each value is fetched from its linked binding at injection time.
		object.queue = queue.get();
		object.context = context.get();
		object.bus = bus.get();
	}
}
