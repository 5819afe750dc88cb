/*
 * Marker event with no fields, posted for each push whose type is a job notification.
 */
package com.melritix.android.event;

public class JobsUpdatedEvent {
}
