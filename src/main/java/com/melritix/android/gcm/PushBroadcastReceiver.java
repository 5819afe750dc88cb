/*
 * Forwards each incoming push Intent, extras unchanged, to ProcessPushService in this app's
 * package. A wake lock keeps the device awake until the service takes over.
 */
package com.melritix.android.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM pushes and hands each one, under a wake lock, to ProcessPushService, which releases
 * the lock when done.
 */
public class PushBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(), ProcessPushService.class.getName());
        // setComponent turns the received Intent itself into an explicit Intent aimed at the
        // service.
        startWakefulService(context, intent.setComponent(comp));
        setResultCode(Activity.RESULT_OK);
    }
}
