/*
 * Declares the steps for prompting a rating, opening the store, deferring the prompt and turning
 * it off.
 */
package com.melritix.android.model;

import android.content.Context;

public interface AppReviewManager {
    void showRateDialog(Context context);
    void rateApp(Context context);
    void remindLater();
    void disableReviewDialog();
}
