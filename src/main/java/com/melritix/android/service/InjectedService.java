package com.melritix.android.service;

import android.app.Service;

import com.melritix.android.dependencies.Injector;

public abstract class InjectedService extends Service {

    /**
     * Injects the subclass's @Inject fields through the application's injector.
     */
    @Override
    public void onCreate() {
        // super.onCreate() runs before injection. The Application must implement Injector, or the
        // cast throws ClassCastException.
        super.onCreate();

        Injector injector = (Injector) getApplication();
        injector.inject(this);
    }
}
