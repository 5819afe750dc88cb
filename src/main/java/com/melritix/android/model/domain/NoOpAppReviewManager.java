/*
 * Implements AppReviewManager with methods that do nothing, so callers can ask for rating dialogs
 * and reminders without any effect. The @Inject constructor lets dagger supply this class wherever
 * it is bound as the AppReviewManager.
 */
package com.melritix.android.model.domain;

import android.content.Context;

import com.melritix.android.model.AppReviewManager;

import javax.inject.Inject;

public class NoOpAppReviewManager implements AppReviewManager {

    @Inject
    public NoOpAppReviewManager() {

    }

    @Override
    public void showRateDialog(Context c) {
        // NOOP
    }

    @Override
    public void rateApp(Context c) {
        // NOOP
    }

    @Override
    public void remindLater() {
        // NOOP
    }

    @Override
    public void disableReviewDialog() {
        // NOOP
    }
}
