/*
 * Base class for intent services that need dependencies. onCreate casts the Application to
 * Injector and injects the subclass before any intent is handled.
 */
package com.melritix.android.service;

import android.app.IntentService;

import com.melritix.android.dependencies.Injector;

public abstract class InjectedIntentService extends IntentService {

    public InjectedIntentService(String name) {
        super(name);
    }

    /**
     * Injects the subclass's @Inject fields through the application's injector.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Throws ClassCastException unless the application class implements Injector.
        Injector injector = (Injector) getApplication();
        injector.inject(this);
    }
}
