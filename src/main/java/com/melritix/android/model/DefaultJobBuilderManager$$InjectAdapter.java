/*
 * A Dagger binding for DefaultJobBuilderManager, which has no dependencies. It needs no attach
 * step, and get simply calls the no-argument constructor, returning a new instance on each call.
 */
package com.melritix.android.model;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding representing a generated injector.
 */
public final class DefaultJobBuilderManager$$InjectAdapter extends Binding<DefaultJobBuilderManager> implements Provider<DefaultJobBuilderManager> {

    public  DefaultJobBuilderManager$$InjectAdapter() {
        super("com.melritix.android.model.DefaultJobBuilderManager", "members/com.melritix.android.model.DefaultJobBuilderManager", false, DefaultJobBuilderManager.class);
    }

    @Override
    public DefaultJobBuilderManager get() {
        DefaultJobBuilderManager result    =     new DefaultJobBuilderManager();
        return result;
    }
}
