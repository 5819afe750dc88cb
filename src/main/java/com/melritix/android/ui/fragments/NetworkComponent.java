/*
 * Marker interface that adds no members to InjectedComponent.
 */
package com.melritix.android.ui.fragments;

import com.melritix.android.dependencies.InjectedComponent;

public interface NetworkComponent extends InjectedComponent {
}
