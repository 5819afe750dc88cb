/*
 * Adapts Analytics to a Google Analytics Tracker. Each track overload starts from the shared event
 * builder, adds the label and value it receives, and sends one hit. Screen views set the screen
 * name on the tracker before sending.
 */
package com.melritix.android.tracking;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends the app's events and screen views as Google Analytics hits on the given tracker.
 */
public class VisorGoogleAnalytics implements Analytics {

    private final Tracker tracker;

    public VisorGoogleAnalytics(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void track(String category, String action) {
        tracker.send(event(category, action).build());
    }

    @Override
    public void track(String category, String action, String label) {
        tracker.send(event(category, action).setLabel(label).build());
    }

    @Override
    public void track(String category, String action, String label, long value) {
        tracker.send(event(category, action).setLabel(label).setValue(value).build());
    }

    @Override
    public void trackScreenView(String screenName) {
        // The screen name stays set on the tracker, so later hits sent through it also carry this
        // screen.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Shared start of every event hit. The overloads add label and value on top of it.
     */
    private HitBuilders.EventBuilder event(String category, String action) {
        return new HitBuilders.EventBuilder().setCategory(category).setAction(action);
    }
}
