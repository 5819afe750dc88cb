/*
 * Event carrying a push's extras Bundle so the app can show it in-app.
 */
package com.melritix.android.event;

import android.os.Bundle;

public class InAppNotificationEvent {

    public final Bundle data;

    public InAppNotificationEvent(Bundle data) {
        this.data = data;
    }
}
