/*
 * Sends a text message through the platform's default SmsManager, implementing the app's own
 * SmsManager interface so it can be injected.
 */
package com.melritix.android.model.domain;

import android.app.PendingIntent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import javax.inject.Inject;

public class DefaultSmsManager implements com.melritix.android.model.domain.SmsManager {

    @Inject
    public DefaultSmsManager() {}

    @Override
    public void sendSms(@NonNull String destinationNo,
                        @NonNull String body,
                        @Nullable PendingIntent sendIntent,
                        @Nullable PendingIntent deliveryIntent) {
        // The null service-center argument makes the platform use the default SMS center. The
        // pending intents, when given, are fired on send and on delivery.
        android.telephony.SmsManager smsManager;
        smsManager = android.telephony.SmsManager.getDefault();

        smsManager.sendTextMessage(destinationNo, null, body, sendIntent, deliveryIntent);
    }

}
