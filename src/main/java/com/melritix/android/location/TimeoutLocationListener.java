/*
 * A location listener that calls onLocationTimeout on its creating thread if no location arrives
 * within the given time. start creates the Timer and schedules the timeout, and onLocationChanged
 * or cancel stop it, so start must run before either. Subclasses overriding onLocationChanged need
 * to call super, or the timeout still fires.
 */
package com.melritix.android.location;

import android.location.Location;
import android.os.Handler;

import com.google.android.gms.location.LocationListener;

import java.util.Timer;
import java.util.TimerTask;

public abstract class TimeoutLocationListener implements LocationListener {

    private Timer timer;
    private long timeoutInMs;
    private Handler mainHandler;

    public TimeoutLocationListener(long timeoutInMs) {
        this.timeoutInMs = timeoutInMs;
        // Bound to the Looper of the constructing thread, where onLocationTimeout later runs.
        this.mainHandler = new Handler();
    }

    public void cancel() {
        timer.cancel();
    }

    @Override
    public void onLocationChanged(Location location) {
        timer.cancel();
    }

    public TimeoutLocationListener start() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLocationTimeout();
                    }
                });
            }
        }, timeoutInMs);

        return this;
    }

    public abstract void onLocationTimeout();
}
