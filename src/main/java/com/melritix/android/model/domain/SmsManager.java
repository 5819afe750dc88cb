/*
 * Contract for sending one text message to a number; either PendingIntent may be null when no sent
 * or delivery notice is needed.
 */
package com.melritix.android.model.domain;

import android.app.PendingIntent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface SmsManager {
    void sendSms(@NonNull final String receiverNumber,
                 @NonNull final String content,
                 @Nullable final PendingIntent smsSentInt,
                 @Nullable final PendingIntent smsDeliverInt);
}
