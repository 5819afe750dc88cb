/*
 * Robolectric shadow for Filter whose filter() calls the real Filter.filter directly through a
 * reflector, bypassing Robolectric's own implementation, so filtering follows the framework's own
 * threading.
 */
package com.melritix.android;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Filter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Filters on a worker thread, as Android does (set for all tests in robolectric.properties): Robolectric's
 * own shadow filters on the main thread, where the app's blocking place searches never get their answer.
 */
@Implements(Filter.class)
public class WorkerThreadFilter {
    @RealObject
    private Filter real;

    @Implementation
    protected void filter(CharSequence constraint, Filter.FilterListener listener) {
        reflector(RealFilter.class, real).filter(constraint, listener);
    }

    @ForType(Filter.class)
    interface RealFilter {
        @Direct
        void filter(CharSequence constraint, Filter.FilterListener listener);
    }
}
