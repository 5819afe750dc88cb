/*
 * Supplies the application Context given to the constructor, and an AccountManager built from it,
 * each as a singleton of the graph. The module adapter registers both providers.
 */
package com.melritix.android.dependencies;

import android.accounts.AccountManager;
import android.content.Context;

import com.melritix.android.VisorApp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Root module of the graph: the other modules add to it and take the application Context from it.
 */
@Module(
        library = true,
        complete = false,
        injects = {
                VisorApp.class
        }
)
public class AndroidModule {

    private final Context applicationContext;

    public AndroidModule(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Provides
    @Singleton
    Context provideApplicationContext() {
        return applicationContext;
    }

    @Provides
    @Singleton
    AccountManager provideAccountManager(Context context) {
        // The context argument comes from provideApplicationContext, so the manager is bound to
        // the application Context.
        return AccountManager.get(context);
    }
}
