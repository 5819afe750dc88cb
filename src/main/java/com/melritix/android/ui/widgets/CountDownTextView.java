/*
 * Counts down to an end time on the elapsed-real-time clock, which changes to the wall clock do
 * not move. setRemainingMinutes fixes the end time, and update redraws and reschedules itself
 * through the tick runnable, one callback at a time. The running flag makes the expiry event fire
 * only once per countdown. Ticking pauses while the view is detached and resumes when it is
 * attached again.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.melritix.android.VisorApp;
import com.melritix.android.event.JobElapsedTimeEvent;
import com.melritix.android.event.bus.Bus;
import com.melritix.android.model.domain.VisorJob;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Shows the time left as m:ss, ticking every second. When a countdown bound to a job runs out,
 * a JobElapsedTimeEvent is posted so the job screen can refresh.
 */
public class CountDownTextView extends FontTextView {

    /**
     * This stays null in the layout editor, where init skips injection; update checks it before
     * posting.
     */
    @Inject Bus bus;

    private VisorJob job;
    private long endTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public CountDownTextView(Context context) {
        super(context);
        init();
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            VisorApp.staticInject(this);
        }
    }

    public void setJob(VisorJob job) {
        this.job = job;
    }

    /**
     * Despite the name the value is in milliseconds, as given by VisorJob.getRemaining...().
     * A value already at or below zero shows 0:00 and posts nothing.
     */
    public void setRemainingMinutes(long remainingMillis) {
        endTime = SystemClock.elapsedRealtime() + remainingMillis;
        running = remainingMillis > 0;
        update();
    }

    private void update() {
        // Dropping any pending tick first keeps a single chain of callbacks, even when update is
        // called from outside.
        removeCallbacks(tick);
        long left = endTime - SystemClock.elapsedRealtime();
        if (left <= 0) {
            setText(format(0));
            // Clearing running before posting means later calls at zero post nothing more; the
            // event also needs a bound job.
            if (running) {
                running = false;
                if (job != null && bus != null) {
                    bus.post(new JobElapsedTimeEvent());
                }
            }
            return;
        }
        // The time rounds up to whole seconds, so 61500 ms left shows 1:02 and 0:00 appears only
        // when time is really up.
        long seconds = (left + 999) / 1000;
        setText(format(seconds));
        // The next tick comes exactly when the shown second changes: with 61500 ms left it runs
        // after 500 ms, at 61000 ms, which shows 1:01.
        postDelayed(tick, left - (seconds - 1) * 1000);
    }

    private static String format(long seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If the countdown ran out while the view was detached, this call shows 0:00 and posts the
        // event then.
        if (running) {
            update();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
