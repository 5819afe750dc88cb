/*
 * Event holding three counts (responses, requests, activity), set by the constructor and left as
 * public mutable fields.
 */
package com.melritix.android.event;

public class NotificationsUpdatedEvent {

    public int responses;
    public int requests;
    public int activity;

    public NotificationsUpdatedEvent(int responses, int requests, int activity) {
        this.responses = responses;
        this.requests = requests;
        this.activity = activity;
    }
}
