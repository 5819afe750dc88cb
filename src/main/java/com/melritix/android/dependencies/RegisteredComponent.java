/*
 * Declares an empty interface that narrows InjectedComponent without adding methods.
 */
package com.melritix.android.dependencies;

public interface RegisteredComponent extends InjectedComponent {

}
