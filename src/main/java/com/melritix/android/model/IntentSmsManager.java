/*
 * Sends an SMS by opening a messaging app through an ACTION_SENDTO intent with the number and text
 * filled in, instead of sending it directly, so the user completes the send; the two PendingIntent
 * arguments are accepted only to match the SmsManager signature.
 */
package com.melritix.android.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melritix.android.model.domain.SmsManager;

import javax.inject.Inject;

/**
 * Default SmsManager implementation that uses an intent
 * to bring up an sms from startActivity instead of sending
 * it directly.
 */
public class IntentSmsManager implements SmsManager {

    private final Context context;

    @Inject
    public IntentSmsManager(Context context) {
        this.context = context;
    }

    @Override
    public void sendSms(@NonNull String destinationNo, @NonNull String body,
                        @Nullable PendingIntent sendIntent,
                        @Nullable PendingIntent deliveryIntent) {
        Uri uri = Uri.parse("smsto:" + destinationNo);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        // NEW_TASK is needed because the injected context may not be an activity, and starting an
        // activity from a non-activity context requires this flag.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("sms_body", body);
        context.startActivity(it);
    }
}
