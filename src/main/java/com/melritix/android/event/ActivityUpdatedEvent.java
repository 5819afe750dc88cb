/*
 * Marker event with no fields, posted by ProcessPushService for social push types.
 */
package com.melritix.android.event;

public class ActivityUpdatedEvent {

}
