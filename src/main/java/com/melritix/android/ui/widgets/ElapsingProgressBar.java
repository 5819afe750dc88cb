/*
 * Maps the time left until an elapsed-real-time end point onto a determinate bar from 0 to 1000.
 * It redraws through a self-posted runnable until the end point passes, and pauses while the view
 * is detached.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar showing the part of a job phase still left; it shrinks by itself until the
 * phase ends.
 */
public class ElapsingProgressBar extends ProgressBar {

    private static final int MAX = 1000;

    private long endTime;
    private long totalMillis;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public ElapsingProgressBar(Context context) {
        this(context, null);
    }

    public ElapsingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public ElapsingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setIndeterminate(false);
        setMax(MAX);
    }

    /**
     * @param remainingMillis time left in the phase, negative once it has passed
     * @param totalMinutes    length of the whole phase
     */
    public void setRemainingTime(long remainingMillis, int totalMinutes) {
        // The long literal keeps the multiplication in long arithmetic.
        totalMillis = totalMinutes * 60000L;
        endTime = SystemClock.elapsedRealtime() + remainingMillis;
        update();
    }

    private void update() {
        removeCallbacks(tick);
        long left = Math.max(0, endTime - SystemClock.elapsedRealtime());
        // Progress is the share still left: 900000 ms of a 1800000 ms phase gives 500. min caps it
        // when more time is left than the phase length, and a zero length shows an empty bar.
        setProgress(totalMillis > 0 ? (int) Math.min(MAX, left * MAX / totalMillis) : 0);
        if (left > 0) {
            // This gives about one step of progress per tick, held between 50 ms and 1 s: a
            // 30-minute phase ticks every second and a one-minute phase every 60 ms.
            postDelayed(tick, Math.min(1000, Math.max(50, totalMillis / MAX)));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ticking resumes only after setRemainingTime has given a phase length.
        if (totalMillis > 0) {
            update();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
