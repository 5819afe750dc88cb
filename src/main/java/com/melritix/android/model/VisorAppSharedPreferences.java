/*
 * Stores the app preference flags and counters in the context's default shared preferences file,
 * one key per setting. Each read supplies its own default, so with nothing stored every show
 * switch reads true and the launch count reads 0. Likewise no reminder is planned, the odds
 * version is null, and the last remind date is the current time. Each setter opens an editor and
 * commits one value. After clearPreferences, every read falls back to those defaults again.
 */
package com.melritix.android.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

import javax.inject.Inject;

public class VisorAppSharedPreferences implements VisorAppPreferences {

    /**
     * These key strings identify stored values, so renaming one makes existing installs read that
     * setting's default.
     */
    private static final String KEY_SHOW_SUGGEST_LOCATION_FROM_LIST = "suggest_location_from_list";
    private static final String KEY_LAST_REMIND_DATE = "last_remind_date";
    private static final String KEY_PLANNED_TO_REMIND = "planned_to_remind";
    private static final String KEY_CAMERA_TOOLTIP = "camera_tooltip";
    private static final String KEY_QUEUE_SEEN_STATUS_ORANGE_BOX = "queue_seen_status_orange_box";
    private static final String KEY_START_TOOLTIPS = "start_tooltips";
    private static final String KEY_LAUNCHES_UNTIL_PROMPT = "launches_until_prompt";
    private static final String KEY_SHOW_REVIEW_DIALOG = "show_review_dialog";
    private static final String KEY_SHOW_ODDS_OF_FULFILLMENT = "show_odds_of_fulfillment";
    private static final String KEY_ODDS_OF_FULFILLMENT_VERSION = "odds_of_fulfillment_version";

    /**
     * Default shared preferences of the injected context, obtained once in the constructor.
     */
    private SharedPreferences preferences;

    @Inject
    public VisorAppSharedPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public boolean canShowSuggestLocationFromListDialog() {
        // Defaults to true, so the dialog can show until disableSuggestLocationFromList has stored
        // false.
        return preferences.getBoolean(KEY_SHOW_SUGGEST_LOCATION_FROM_LIST, true);
    }

    @Override
    public void disableSuggestLocationFromList() {
        // commit applies the change in memory and writes it to disk on the calling thread before
        // returning.
        preferences.edit().putBoolean(KEY_SHOW_SUGGEST_LOCATION_FROM_LIST, false).commit();
    }

    @Override
    public boolean canShowOddsOfFulfillment() {
        return preferences.getBoolean(KEY_SHOW_ODDS_OF_FULFILLMENT, true);
    }

    @Override
    public void disableShowOddsOfFulfillment() {
        preferences.edit().putBoolean(KEY_SHOW_ODDS_OF_FULFILLMENT, false).commit();
    }

    @Override
    public void enableShowOddsOfFulfillment() {
        // Enable and disable write the same key, so whichever ran last decides what
        // canShowOddsOfFulfillment returns.
        preferences.edit().putBoolean(KEY_SHOW_ODDS_OF_FULFILLMENT, true).commit();
    }

    @Override
    public String getOddsOfFulfillmentVersion() {
        // Null until setOddsOfFulfillmentVersion has stored a value.
        return preferences.getString(KEY_ODDS_OF_FULFILLMENT_VERSION, null);
    }

    @Override
    public void setOddsOfFulfillmentVersion(String version) {
        preferences.edit().putString(KEY_ODDS_OF_FULFILLMENT_VERSION, version).commit();
    }

    @Override
    public boolean canShowQueueStatusOrangeBox() {
        return preferences.getBoolean(KEY_QUEUE_SEEN_STATUS_ORANGE_BOX, true);
    }

    @Override
    public void setQueueStatusToSeen() {
        preferences.edit().putBoolean(KEY_QUEUE_SEEN_STATUS_ORANGE_BOX, false).commit();
    }

    @Override
    public int getNumberOfLaunchTimes() {
        // Counts launches upward from 0. In this class the key is reset only by clearPreferences.
        return preferences.getInt(KEY_LAUNCHES_UNTIL_PROMPT, 0);
    }

    @Override
    public void increaseNumberOfLaunchTimes() {
        // Reads the current count and writes it back plus one, e.g. a stored 4 becomes 5. With
        // nothing stored, the first call writes 1.
        int launchTimes = getNumberOfLaunchTimes();
        launchTimes++;
        preferences.edit().putInt(KEY_LAUNCHES_UNTIL_PROMPT, launchTimes).commit();
    }

    @Override
    public boolean canShowAppReviewDialog() {
        return preferences.getBoolean(KEY_SHOW_REVIEW_DIALOG, true);
    }

    @Override
    public void disableAppReviewDialog() {
        preferences.edit().putBoolean(KEY_SHOW_REVIEW_DIALOG, false).commit();
    }

    @Override
    public long getLastRemindDate() {
        // With no stored value, each call returns a fresh current time, so elapsed time measured
        // against it stays near zero until setLastRemindDate stores a date.
        return preferences.getLong(KEY_LAST_REMIND_DATE, System.currentTimeMillis()); //start countdown from now
    }

    @Override
    public void setLastRemindDate(Date date) {
        // Stored as epoch milliseconds from Date.getTime, the unit getLastRemindDate returns.
        preferences.edit().putLong(KEY_LAST_REMIND_DATE, date.getTime()).commit();
    }

    @Override
    public boolean hasReminderEnabled() {
        // Defaults to false, unlike the show switches. setReminder is the only writer here and
        // stores true.
        return preferences.getBoolean(KEY_PLANNED_TO_REMIND, false);
    }

    @Override
    public void setReminder() {
        preferences.edit().putBoolean(KEY_PLANNED_TO_REMIND, true).commit();
    }

    @Override
    public boolean canShowCameraTooltip() {
        return preferences.getBoolean(KEY_CAMERA_TOOLTIP, true);
    }

    @Override
    public void disableCameraTooltip() {
        preferences.edit().putBoolean(KEY_CAMERA_TOOLTIP, false).commit();
    }

    @Override
    public boolean canShowStartTooltips() {
        return preferences.getBoolean(KEY_START_TOOLTIPS, true);
    }

    @Override
    public void disableStartTooltips() {
        preferences.edit().putBoolean(KEY_START_TOOLTIPS, false).commit();
    }

    @Override
    public void clearPreferences() {
        // Removes every key in the default preferences file, including keys written there by other
        // code, so each getter here returns its default afterwards.
        preferences.edit().clear().commit();
    }
}
