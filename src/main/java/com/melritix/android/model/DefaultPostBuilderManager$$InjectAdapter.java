/*
 * Dagger binding that supplies DefaultPostBuilderManager: the constructor registers the provider
 * key, the members key and the class, and get() builds the object with its no-argument
 * constructor, with no fields to inject afterwards.
 */
package com.melritix.android.model;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code injector} for {@link com.melritix.android.model.DefaultPostBuilderManager}.
 */
public final class DefaultPostBuilderManager$$InjectAdapter extends Binding<com.melritix.android.model.DefaultPostBuilderManager> implements Provider<com.melritix.android.model.DefaultPostBuilderManager> {


  public DefaultPostBuilderManager$$InjectAdapter() {
    super("com.melritix.android.model.DefaultPostBuilderManager", "members/com.melritix.android.model.DefaultPostBuilderManager", false, com.melritix.android.model.DefaultPostBuilderManager.class);
  }

  @Override
  public com.melritix.android.model.DefaultPostBuilderManager get() {
    // Each call creates a new builder, so two objects obtained through this provider never share
    // draft state.
    DefaultPostBuilderManager result = new DefaultPostBuilderManager();
    return result;
  }

}
