// Stand-in for Fabric (not served here): records the started kits and logs to android.util.Log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Only records and logs kits; unlike Fabric, it never initializes them.
 */
public class Fabric {
    private static final String TAG = "Fabric";
    private static final List<Kit> KITS = new CopyOnWriteArrayList<Kit>();
    private static volatile Fabric singleton;

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            for (Kit kit : kits) {
                KITS.add(kit);
                Log.i(TAG, "Started kit " + kit.getIdentifier());
            }
        }
        return singleton;
    }

    public static <T extends Kit> T getKit(Class<T> cls) {
        for (Kit kit : KITS) {
            if (cls.isInstance(kit)) {
                return cls.cast(kit);
            }
        }
        return null;
    }
}
