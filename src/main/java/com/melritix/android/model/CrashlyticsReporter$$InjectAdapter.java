/*
 * A Dagger binding that builds CrashlyticsReporter through its injected constructor. The linker
 * first calls attach to resolve the Context binding, and getDependencies then reports it for graph
 * validation. get constructs a new reporter from the resolved Context on each call.
 */
package com.melritix.android.model;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a generated injector.
 */
public final class CrashlyticsReporter$$InjectAdapter extends Binding<CrashlyticsReporter> implements Provider<CrashlyticsReporter> {
    private  Binding<android.content.Context> context;

    public  CrashlyticsReporter$$InjectAdapter() {
        // The false argument declares the binding as not singleton, so each get returns a new
        // reporter.
        super("com.melritix.android.model.CrashlyticsReporter", "members/com.melritix.android.model.CrashlyticsReporter", false, CrashlyticsReporter.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        context = (Binding<android.content.Context>) linker.requestBinding("android.content.Context", CrashlyticsReporter.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
    }

    @Override
    public CrashlyticsReporter get() {
        CrashlyticsReporter result    =     new CrashlyticsReporter(context.get());
        return result;
    }
}
