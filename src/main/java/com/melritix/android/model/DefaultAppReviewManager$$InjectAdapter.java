/*
 * A Dagger binding that creates DefaultAppReviewManager with its VisorAppPreferences dependency.
 * attach asks the linker for the preferences binding, and getDependencies exposes it so the graph
 * can be checked. get builds a fresh manager from the resolved preferences on every call, since
 * the binding is not declared singleton.
 */
package com.melritix.android.model;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a generated injector.
 */
public final class DefaultAppReviewManager$$InjectAdapter extends Binding<DefaultAppReviewManager> implements Provider<DefaultAppReviewManager> {
    private  Binding<com.melritix.android.model.VisorAppPreferences> preferences;

    public  DefaultAppReviewManager$$InjectAdapter() {
        super("com.melritix.android.model.DefaultAppReviewManager", "members/com.melritix.android.model.DefaultAppReviewManager", false, DefaultAppReviewManager.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        preferences = (Binding<com.melritix.android.model.VisorAppPreferences>) linker.requestBinding("com.melritix.android.model.VisorAppPreferences", DefaultAppReviewManager.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(preferences);
    }

    @Override
    public DefaultAppReviewManager get() {
        // Valid only after attach has filled preferences; before that, preferences is null and
        // this line throws.
        DefaultAppReviewManager result    =     new DefaultAppReviewManager(preferences.get());
        return result;
    }
}
