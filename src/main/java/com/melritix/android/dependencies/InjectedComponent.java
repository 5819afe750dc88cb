/*
 * Declares an empty marker interface; RegisteredComponent extends it.
 */
package com.melritix.android.dependencies;

public interface InjectedComponent {
}
