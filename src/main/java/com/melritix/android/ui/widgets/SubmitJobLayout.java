/*
 * A linear layout showing the reward, details and submit controls for a job being put together,
 * with labels and icons that follow the state in an injected JobBuilderManager. The constructor
 * inflates the layout into itself, binds the views, and then has the manager injected.
 * notifyJobChanged reads the manager's chosen flags and values to refresh the two labels. Nothing
 * here watches the manager, so the labels change only when notifyJobChanged is called. All three
 * controls share one click listener, which has to tell the clicked views apart itself.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melritix.android.R;
import com.melritix.android.VisorApp;
import com.melritix.android.model.JobBuilderManager;
import com.melritix.android.util.CategoryUtils;

import javax.inject.Inject;

public class SubmitJobLayout extends LinearLayout {

    @InjectView(R.id.set_reward_btn)
    RelativeLayout setRewardLayout;

    @InjectView(R.id.set_reward_btn_text)
    TextView setRewardTextView;

    @InjectView(R.id.details_btn)
    RelativeLayout detailsLayout;

    @InjectView(R.id.details_btn_text)
    TextView detailsTextView;

    @InjectView(R.id.submit_job_btn)
    Button submitJobButton;

    @Inject
    JobBuilderManager jobBuilderManager;

    /**
     * The views must be bound and the manager injected before any listener or notifyJobChanged
     * call. jobBuilderManager stays null until VisorApp.staticInject runs at the end.
     */
    public SubmitJobLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this layout and
        // ButterKnife.inject(this, this) can find them here.
        inflater.inflate(R.layout.submit_job_layout, this, true);
        ButterKnife.inject(this, this);
        VisorApp.staticInject(this);
    }

    public void setListener(View.OnClickListener listener) {
        addListenerToLayout(listener);
    }

    /**
     * The same listener goes on the reward layout, the details layout and the submit button;
     * setListener only forwards to this method.
     */
    public void addListenerToLayout(View.OnClickListener listener) {
        setRewardLayout.setOnClickListener(listener);
        detailsLayout.setOnClickListener(listener);
        submitJobButton.setOnClickListener(listener);
    }

    public void notifyJobChanged() {
        // Once a reward is chosen, the icon becomes a checkmark. A reward of 0 shows the
        // good-karma string followed by the currency string and 0 in parentheses. Any other
        // amount, such as 5, shows the currency string directly followed by 5. With no reward
        // chosen, only the icon is reset, and the last text set stays.
        if (jobBuilderManager.chosenReward()) {
            setRewardTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.request_checkmark, 0, 0, 0);
            if (jobBuilderManager.getReward() == 0) {
                setRewardTextView.setText(getResources().getString(R.string.reward_good_karma) + " (" + getResources()
                        .getString(R.string.reward_currency) + jobBuilderManager.getReward() + ")");
            } else {
                setRewardTextView.setText(getResources().getString(R.string.reward_currency) + jobBuilderManager.getReward());
            }
        } else {
            setRewardTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.request_reward_icon, 0, 0, 0);
        }

        // With details chosen, the label joins the category name found from the category and
        // subcategory ids with the question, separated by one space. Otherwise it goes back to the
        // default details string and the question icon.
        if (jobBuilderManager.chosenDetails()) {
            detailsTextView.setText(CategoryUtils.getCategoryName(getContext(), jobBuilderManager.getCategoryId(),
                    jobBuilderManager.getSubcategoryId()) + " " + jobBuilderManager.getQuestion());
            detailsTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.request_checkmark, 0, 0, 0);
        } else {
            detailsTextView.setText(getResources().getString(R.string.details_btn));
            detailsTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.request_question_icon, 0, 0, 0);
        }
    }

}
