/*
 * Lets the dagger object graph create NoOpAppReviewManager through its public no-argument
 * constructor, with no members to inject.
 */
package com.melritix.android.model.domain;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * Dagger binding that provides {@link NoOpAppReviewManager} through its injectable constructor.
 */
public final class NoOpAppReviewManager$$InjectAdapter extends Binding<NoOpAppReviewManager> implements Provider<NoOpAppReviewManager> {

    public NoOpAppReviewManager$$InjectAdapter() {
        // The first key names the binding provided and the second its members-injection key. false
        // marks it as not a singleton, and the class is recorded as what requires it.
        super(
                "com.melritix.android.model.domain.NoOpAppReviewManager",
                "members/com.melritix.android.model.domain.NoOpAppReviewManager",
                false,
                NoOpAppReviewManager.class);
    }

    @Override
    public NoOpAppReviewManager get() {
        // Each call builds a new instance, since the binding is not a singleton.
        NoOpAppReviewManager result = new NoOpAppReviewManager();
        return result;
    }
}
