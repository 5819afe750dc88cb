/*
 * Adapts the Bus interface onto an Otto bus. Register and unregister are forwarded directly on the
 * caller's thread. Post logs the event's class name and defers delivery to the main looper, so
 * subscribers run on the main thread after post has returned, whichever thread posted.
 */
package com.melritix.android.event.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import javax.inject.Inject;

public class OttoBus implements Bus {

    private static final String TAG = "VisorBus";

    private final Handler handler = new Handler(Looper.getMainLooper());

    public com.squareup.otto.Bus realBus = new com.squareup.otto.Bus();

    @Inject
    public OttoBus() {

    }

    @Override
    public void register(Object subscriber) {
        realBus.register(subscriber);
    }

    @Override
    public void unregister(Object subscriber) {
        realBus.unregister(subscriber);
    }

    @Override
    public void post(final Object event) {
        // A null event throws here, on the caller's thread, before anything is queued.
        Log.d(TAG,"Posting event : " + event.getClass().getSimpleName());
        handler.post(new Runnable() {

            @Override
            public void run() {
                realBus.post(event);
            }
        });
    }
}
