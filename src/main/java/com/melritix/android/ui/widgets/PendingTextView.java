/*
 * Animates trailing dots after the text while something is pending. A background AsyncTask ticks
 * every 600 ms, and each tick rewrites the text on the UI thread with zero to three dots.
 * startProgress and stopProgress check the task field, so repeated calls never start a second
 * task, and detaching from the window stops the animation.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;

/**
 * Customizable layout to show a waiting state
 *
 */
public class PendingTextView extends FontTextView {

    private AppendingDotsTask task;

    public PendingTextView(Context context) {
        super(context);
    }

    public PendingTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PendingTextView(Context context, AttributeSet attr, int default_value) {
        super(context, attr, default_value);
    }

    public void startProgress(){
        if (task == null) {
            task = new PendingTextView.AppendingDotsTask();
            // THREAD_POOL_EXECUTOR lets several pending views animate at once instead of queueing
            // on the default serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void stopProgress(){
        if (task != null) {
            // cancel(true) interrupts the sleeping thread, which ends doInBackground through the
            // InterruptedException path.
            task.cancel(true);
            task = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopProgress();
    }

    private class AppendingDotsTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            int iter = 0;
            // Runs until the task is cancelled and the sleep gets interrupted
            while(true) {
                iter++;
                try {
                    Thread.sleep(600);
                    // iter % 4 gives 1, 2, 3, 0 and then repeats, so the text shows one, two,
                    // three and then no dots.
                    publishProgress(iter % 4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            // Every period is removed before the new dots are added, including any that belong to
            // the text itself.
            StringBuilder dots = new StringBuilder(getText().toString().replace(".", ""));

            for (int i = 0; i < values[0]; i++) {
                dots.append(".");
            }

            PendingTextView.this.setText(dots.toString());
        }
    }
}
