/*
 * Lets callers track events and screen views without depending on a concrete tracker. Each track
 * overload adds one more field, ending with a numeric value.
 */
package com.melritix.android.tracking;

/**
 * App analytics: events in the category/action/label/value shape, and screen views.
 */
public interface Analytics {

    void track(String category, String action);

    void track(String category, String action, String label);

    void track(String category, String action, String label, long value);

    void trackScreenView(String screenName);
}
