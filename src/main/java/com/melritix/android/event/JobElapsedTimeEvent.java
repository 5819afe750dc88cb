/*
 * Marker event with no fields; subscribers react to its type alone.
 */
package com.melritix.android.event;

public class JobElapsedTimeEvent {

}
