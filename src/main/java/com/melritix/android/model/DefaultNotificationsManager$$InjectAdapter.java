/*
 * Supplies DefaultNotificationsManager instances to Dagger's object graph. attach looks up the Bus
 * binding, getDependencies reports it for member injection, and get builds a manager and sets its
 * bus field through injectMembers. attach must run before get or injectMembers.
 */
package com.melritix.android.model;

import com.melritix.android.event.bus.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DefaultNotificationsManager$$InjectAdapter extends Binding<DefaultNotificationsManager>
		implements
			Provider<DefaultNotificationsManager>,
			MembersInjector<DefaultNotificationsManager> {
	private Binding<Bus> bus;

	public DefaultNotificationsManager$$InjectAdapter() {
		// false marks the binding as not a singleton, so each get call returns a separate manager
		// with its own counts.
		super("com.melritix.android.model.DefaultNotificationsManager",
				"members/com.melritix.android.model.DefaultNotificationsManager",
				false, DefaultNotificationsManager.class);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dagger.internal.Binding#attach(dagger.internal.Linker)
	 */
	@Override
	public void attach(Linker linker) {
		bus = (Binding<Bus>) linker.requestBinding(
				"com.melritix.android.event.bus.Bus",
				DefaultNotificationsManager.class, getClass().getClassLoader());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dagger.internal.Binding#getDependencies(java.util.Set, java.util.Set)
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		// The bus is listed only as a member-injection dependency because the constructor takes no
		// arguments.
		injectMembersBindings.add(bus);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.inject.Provider#get()
	 */
	@Override
	public DefaultNotificationsManager get() {
		DefaultNotificationsManager result = new DefaultNotificationsManager();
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
	public void injectMembers(DefaultNotificationsManager object) {
		// The bus field is set after construction, so the manager cannot post events before this
		// runs.
		object.bus = bus.get();
	}
}
