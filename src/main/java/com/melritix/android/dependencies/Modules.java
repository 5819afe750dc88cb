/*
 * Builds the list of Dagger modules for one graph, handing AndroidModule the application context
 * rather than the caller's context, such as an activity.
 */
package com.melritix.android.dependencies;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Modules {

    public static List<Object> all(Context context) {
        return Arrays.asList(
                new DbModule(),
                new AndroidModule(context.getApplicationContext()),
                new HttpModule(),
                new ManagersModule()
        );
    }
}
