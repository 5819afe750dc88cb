/*
 * Renders one VisorJob as a map pin. The pin is a text view whose background drawable and text
 * follow the job's reward and status, plus a label whose visibility follows showLabel. Every
 * constructor inflates the pin layout and binds the views through init. displayJob stores a job
 * and calls updateView, and onDraw calls updateView again on each draw. A job must be set, either
 * through a constructor or through displayJob, before the view is drawn, because updateView reads
 * it.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melritix.android.R;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.util.JobPrintUtils;

public class JobMapPinView extends LinearLayout {

    @InjectView(R.id.job_pin_text) TextView textView;
    @InjectView(R.id.yours_label) View yoursLabel;

    private VisorJob job;
    private boolean showLabel = false;

    public JobMapPinView(Context context) {
        super(context);
        init(context);
    }

    public JobMapPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JobMapPinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public JobMapPinView(Context context, VisorJob job) {
        super(context);
        this.job = job;
        init(context);
    }

    /**
     * Both fields are assigned before init because init reads showLabel to set the label's
     * visibility. The field's false initializer has already run by this point.
     */
    public JobMapPinView(Context context, VisorJob job, boolean showLabel) {
        super(context);
        this.job = job;
        this.showLabel = showLabel;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.job_pin_layout, this);
        ButterKnife.inject(this, this);
        yoursLabel.setVisibility(showLabel ? VISIBLE : View.GONE);
    }

    public void displayJob(VisorJob job, boolean showYoursText) {
        this.job = job;
        updateView();
    }

    public void displayJob(VisorJob job) {
        displayJob(job, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateView();
    }

    private void updateView() {
        // A zero reward gives a pin with empty text, and isInTransitionOrCompleted picks its
        // background. Any other reward shows the reward text and uses the claimed background only
        // for status 2 or 6. For example, reward 5 with status 6 gives money_claimed_request_pin.
        if (job.getTotalReward() == 0f) {
            if (job.isInTransitionOrCompleted()) {
                textView.setBackgroundResource(R.drawable.no_money_claimed_request_pin);
            } else {
                textView.setBackgroundResource(R.drawable.no_money_request_pin);
            }
            textView.setText("");
        } else {
            if (job.getStatus() == 2 || job.getStatus() == 6) {
                textView.setBackgroundResource(R.drawable.money_claimed_request_pin);
            } else {
                textView.setBackgroundResource(R.drawable.money_request_pin);
            }
            textView.setText(JobPrintUtils.getRewardForPin(getContext(), job));
        }

        yoursLabel.setVisibility(showLabel ? VISIBLE : View.GONE);
    }

}
