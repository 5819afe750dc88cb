/*
 * Declares a contract for exposing a Dagger ObjectGraph and injecting an object's members.
 */
package com.melritix.android.dependencies;

import dagger.ObjectGraph;

public interface Injector {
    ObjectGraph getObjectGraph();

    void inject(Object activity);
}
