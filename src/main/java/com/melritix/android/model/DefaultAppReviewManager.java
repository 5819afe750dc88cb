/*
 * Decides when to ask the user for a store rating and records their answer through
 * VisorAppPreferences. The prompt shows only if the preferences allow it, the installed package
 * file is at least 5 days old and the app has been launched at least 10 times. Once a reminder is
 * enabled, at least 1 day must also have passed since the stored remind date. rateApp and
 * disableReviewDialog turn the prompt off through the preferences, while remindLater stores the
 * current date and enables the reminder.
 */
package com.melritix.android.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import com.melritix.android.activity.TabActivity2;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.dialog.AppReviewDialog;
import com.melritix.android.util.DateUtils;

import java.io.File;
import java.util.Date;

import javax.inject.Inject;

public class DefaultAppReviewManager implements AppReviewManager, InjectedComponent {

    private static final String VISOR_PACKAGE_NAME = "com.melritix.android";
    private static final String GOOGLE_PLAY_SEARCH_URI = "https://play.google.com/store/apps/details?id=";

    public static final int LAUNCHES_UNTIL_PROMPT = 10;
    public static final int INSTALL_DAYS_UNTIL_PROMPT = 5;
    public static final int REMIND_DAYS_UNTIL_PROMPT = 1;

    VisorAppPreferences preferences;

    @Inject
    public DefaultAppReviewManager(VisorAppPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void showRateDialog(final Context context) {
        final AppReviewDialog dialog = new AppReviewDialog();

        // Checked before eligibility, so a wrong context throws even when no prompt would be
        // shown.
        if(!(context instanceof TabActivity2))
            throw new IllegalStateException("This dialog must be shown from TabActivity2");

        if(shouldShowRateDialog(context)) {
            // Posted on the calling thread's Looper. After 500 ms the activity is checked again,
            // because it may have finished or its fragment manager may have been destroyed during
            // the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TabActivity2 activity = (TabActivity2) context;
                    if (activity.isFinishing() || activity.getSupportFragmentManager().isDestroyed()) {
                        return;
                    }
                    // The state may already be saved within the delay; the prompt is then not kept.
                    activity.getSupportFragmentManager().beginTransaction()
                            .add(dialog, "dialog_app_review").commitAllowingStateLoss();
                }
            }, 500);
        }
    }

    @Override
    public void rateApp(Context context) {
        // Opens the listing for the fixed package name, not context.getPackageName(). The prompt
        // is disabled as soon as the store opens, whether or not the user rates.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_SEARCH_URI + VISOR_PACKAGE_NAME));
        context.startActivity(intent);
        preferences.disableAppReviewDialog();
    }

    @Override
    public void remindLater() {
        preferences.setLastRemindDate(new Date());
        preferences.setReminder();
    }

    @Override
    public void disableReviewDialog() {
        preferences.disableAppReviewDialog();
    }


    /**
     * For example, with prompts allowed, no reminder, 12 launches and a 3-day-old package, the
     * install-age check fails and the result is false. The same state at 6 days gives true.
     * Enabling the reminder adds the remind-date check as a third condition.
     */
    public boolean shouldShowRateDialog(Context context) {

        boolean show = true;

        if(preferences.canShowAppReviewDialog()) {
            if(preferences.hasReminderEnabled()) {
                if(!isOverInstallDate(context) || !isOverLaunchTimes() || !isOverRemindDate()) show = false;
            } else {
                if(!isOverInstallDate(context) || !isOverLaunchTimes()) show = false;
            }
        } else {
            show = false;
        }


        return show;
    }

    public boolean isOverLaunchTimes() {
        return preferences.getNumberOfLaunchTimes() >= LAUNCHES_UNTIL_PROMPT;
    }

    /**
     * The age is taken from the last-modified time of the installed package file. If the package
     * lookup fails, the age stays 0 days and the result is false.
     */
    public boolean isOverInstallDate(Context context) {
        boolean overInstallDate = false;
        int daysFromLastUpdate = 0;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);

            String appFile = appInfo.sourceDir;
            long updatedDate =  new File(appFile).lastModified();
            daysFromLastUpdate = DateUtils.getElapsedDaysSince(updatedDate);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return daysFromLastUpdate >= INSTALL_DAYS_UNTIL_PROMPT ? true : overInstallDate;
    }

    public boolean isOverRemindDate() {
        // Compares the days elapsed since the stored remind date with REMIND_DAYS_UNTIL_PROMPT.
        long lastRemindDate = preferences.getLastRemindDate();
        int daysFromLastRemind = DateUtils.getElapsedDaysSince(lastRemindDate);
        return daysFromLastRemind >= REMIND_DAYS_UNTIL_PROMPT;
    }

}
