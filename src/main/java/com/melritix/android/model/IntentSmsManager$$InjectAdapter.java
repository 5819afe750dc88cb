package com.melritix.android.model;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A <code>Provider</code> implementation that creates instances of
 * IntentSmsManager with their constructor dependencies.
 */
public final class IntentSmsManager$$InjectAdapter extends Binding<IntentSmsManager> implements Provider<IntentSmsManager> {
  private Binding<Context> context;

  public IntentSmsManager$$InjectAdapter() {
    // NOT_SINGLETON means each get call builds a new IntentSmsManager.
    super("com.melritix.android.model.IntentSmsManager", "members/com.melritix.android.model.IntentSmsManager", NOT_SINGLETON, IntentSmsManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", IntentSmsManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies of the injected constructors,
   * fields and methods as well as any supertypes that also request
   * injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Context is a constructor dependency, so it goes in getBindings, not injectMembersBindings.
    getBindings.add(context);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public IntentSmsManager get() {
    // No member injection follows, since the only dependency comes through the constructor.
    IntentSmsManager result = new IntentSmsManager(context.get());
    return result;
  }

}
