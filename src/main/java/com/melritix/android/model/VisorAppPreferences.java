/*
 * Declares the persisted app flags and counters. These cover the launch count, review dialog and
 * reminder state, tooltip and dialog show switches, and odds-of-fulfillment visibility and
 * version. They also cover the queue-status seen state, plus clearPreferences to reset them all.
 */
package com.melritix.android.model;

import java.util.Date;

public interface VisorAppPreferences {

    int getNumberOfLaunchTimes();
    void increaseNumberOfLaunchTimes();

    boolean canShowAppReviewDialog();
    void disableAppReviewDialog();

    /**
     * Returns epoch milliseconds as a long, while the setter takes a Date.
     */
    long getLastRemindDate();
    void setLastRemindDate(Date date);

    void setReminder();
    boolean hasReminderEnabled();

    boolean canShowCameraTooltip();
    void disableCameraTooltip();

    boolean canShowOddsOfFulfillment();
    void enableShowOddsOfFulfillment();
    void disableShowOddsOfFulfillment();

    String getOddsOfFulfillmentVersion();
    void setOddsOfFulfillmentVersion(String version);

    boolean canShowSuggestLocationFromListDialog();
    void disableSuggestLocationFromList();

    boolean canShowStartTooltips();
    void disableStartTooltips();

    boolean canShowQueueStatusOrangeBox();
    void setQueueStatusToSeen();

    void clearPreferences();
}
