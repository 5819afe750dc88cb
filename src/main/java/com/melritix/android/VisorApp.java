package com.melritix.android;

import android.app.Application;
import android.content.Context;

import com.melritix.android.dependencies.Injector;
import com.melritix.android.dependencies.Modules;
import com.melritix.android.http.Urls;
import com.melritix.android.model.CrashReporter;

import dagger.ObjectGraph;

import javax.inject.Inject;

/**
 * Builds the object graph once per process and points the URL builders at the configured servers.
 */
public class VisorApp extends Application implements Injector {

    /**
     * Set as soon as the application has its Context: receivers declared in the manifest may be
     * built, and inject themselves, before onCreate runs.
     */
    private static VisorApp instance;

    private ObjectGraph objectGraph;

    @Inject
    CrashReporter crashReporter;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Urls.setBaseUrl(getString(R.string.server_base_url));
        Urls.setImageBaseUrl(getString(R.string.image_base_url));
        Urls.setWebBaseUrl(getString(R.string.web_base_url));

        inject(this);
        crashReporter.start();
    }

    /**
     * For objects the system or the code creates without a Context at hand (receivers, adapters,
     * widgets, loaders).
     */
    public static void staticInject(Object object) {
        instance.inject(object);
    }

    /**
     * Built on first use, which is onCreate unless a receiver injects itself earlier.
     */
    @Override
    public synchronized ObjectGraph getObjectGraph() {
        if (objectGraph == null) {
            objectGraph = ObjectGraph.create(Modules.all(this).toArray());
        }
        return objectGraph;
    }

    @Override
    public void inject(Object object) {
        getObjectGraph().inject(object);
    }
}
