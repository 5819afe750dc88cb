/*
 * FrameLayout holding a job's main action button and a more-options button. notifyJobChanged
 * colours both according to whether JobsManager allows adding a reward. It then picks the action
 * label and the panel's own visibility from the job status and from whether the user created the
 * job, claimed it, or neither, and shows more-options only when JobsManager lists available
 * actions. Clicks either call JobControlCallbacks at once or open a JobDetailsDialog confirmation
 * whose agree callbacks come back here and go to the same JobControlCallbacks. setJob and
 * setJobControlCallbacks must be called before the first click.
 */
package com.melritix.android.ui.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.melritix.android.R;
import com.melritix.android.VisorApp;
import com.melritix.android.dialog.JobDetailsDialog;
import com.melritix.android.model.JobsManager;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.JobAction;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.adapter.JobActionsAdapter;

import java.util.List;

import javax.inject.Inject;

public class JobControlLayout extends FrameLayout implements JobDetailsDialog.JobDetailsDialogCallback {

    @Inject
    UserManager userManager;

    @Inject
    JobsManager jobsManager;


    private VisorJob job;

    @InjectView(R.id.job_more_options_button)
    ImageButton jobMoreOptionsButton;
    @InjectView(R.id.job_action_button)
    FontTextView jobActionButton;

    private JobControlCallbacks jobControlCallbacks;
    private JobDetailsDialog jobDetailsDialog; // responsible for job details dialog.
    /**
     * Mirrors the last showLayout or hideLayout call and stays false until notifyJobChanged
     * reaches showLayout.
     */
    private boolean isControlLayoutVisible = false;

    public JobControlLayout(Context context) {
        super(context);
        init(context);
    }

    public JobControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JobControlLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The JobDetailsDialog is created before the edit-mode check, so it exists even in a layout
     * preview where the injected fields stay null.
     */
    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.job_control_layout, this, true);
        jobDetailsDialog = new JobDetailsDialog(this, getContext());
        if (!isInEditMode()) {
            ButterKnife.inject(this, this);
            VisorApp.staticInject(this);
        }
    }

    public void setJob(VisorJob job) {
        this.job = job;
        notifyJobChanged();
    }

    public void setJobControlCallbacks(JobControlCallbacks jobControlCallbacks) {
        this.jobControlCallbacks = jobControlCallbacks;
    }

    /**
     * Statuses not listed in a branch's switch, such as 8 or 9, change neither the label nor the
     * panel visibility, so both keep their previous values; the colours and more-options button
     * are still updated.
     */
    public void notifyJobChanged() {
        if (jobsManager.canAddRewardToJob(job)) {
            jobActionButton.setBackgroundResource(R.drawable.green_flat_button);
            jobMoreOptionsButton.setBackgroundResource(R.drawable.green_more_button);
        } else {
            jobActionButton.setBackgroundResource(R.drawable.purple_button_bg);
            jobMoreOptionsButton.setBackgroundResource(R.drawable.purple_more_button);

        }

        if (userManager.isJobMine(job)) {
            switch (job.getStatus()) {
                case 1:
                    // A reward of 0 gets the add-reward label; any other value, for example 5,
                    // gets the increase-reward label.
                    if (job.getReward() == 0) {
                        jobActionButton.setText(R.string.job_add_reward_button);
                    } else {
                        jobActionButton.setText(R.string.job_increase_reward_button);
                    }
                    showLayout();
                    break;
                case 2:
                case 4:
                    jobActionButton.setText(R.string.job_new_request_button);
                    showLayout();
                    break;
                case 5:
                    // setHasMoreOptions at the end of this method sets this button's visibility
                    // again from the available actions.
                    jobMoreOptionsButton.setVisibility(View.GONE);
                    jobActionButton.setText(R.string.job_renew_button);
                    showLayout();
                    break;
                case 6:
                    hideLayout();
                    break;
                case 3:
                    hideLayout();
                    break;
                case 7:
                case 10:
                    hideLayout();
                    break;
            }
        } else if (userManager.isClaimedByMe(job)) {
            // It could be claimed by me.
            // show claim button
            switch (job.getStatus()) {
                // Reached only when the user did not create the job but claimed it: status 1 shows
                // the claim label, status 2 the take-photo label, and the later listed statuses
                // hide the panel.
                case 1:
                    jobActionButton.setText(R.string.job_claim_button);
                    showLayout();
                    break;
                case 2:
                    jobActionButton.setText(R.string.job_take_photo_button);
                    showLayout();
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 10:
                    hideLayout();
                    break;
            }
        } else {
            // the job is not claimed by me and not created by me.
            switch (job.getStatus()) {
                // Neither creator nor claimer: only status 1 keeps the panel, with the claim
                // label.
                case 1:
                    // Show claim button
                    jobActionButton.setText(R.string.job_claim_button);
                    showLayout();
                    break;

                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 10:
                    hideLayout();
                    break;
            }

        }

        // Update more options button.
        setHasMoreOptions(!jobsManager.getAvailableActions(job).isEmpty());

    }

    /**
     * Runs after every branch of notifyJobChanged, so the more-options visibility always ends up
     * following JobsManager's action list.
     */
    private void setHasMoreOptions(boolean hasMore) {
        jobMoreOptionsButton.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    /**
     * Visibility changes go through hideLayout and showLayout so that isControlLayoutVisible stays
     * in step with the real visibility.
     */
    private void hideLayout() {
        setVisibility(GONE);
        isControlLayoutVisible = false;
    }

    private void showLayout() {
        setVisibility(VISIBLE);
        isControlLayoutVisible = true;
    }

    public boolean isControlLayoutVisible() {
        return isControlLayoutVisible;
    }

    /**
     * Mirrors the labels chosen in notifyJobChanged. For the creator, status 1 calls onAddReward
     * directly, 2 and 4 open the new-request confirmation, and 5 opens the renew confirmation.
     * Everyone else gets the claim confirmation at status 1 and onTakePhoto at status 2. Other
     * statuses do nothing, and the last integer argument is handed to JobDetailsDialog unchanged.
     */
    @OnClick(R.id.job_action_button)
    public void onJobActionClick() {
        if (userManager.isJobMine(job)) {
            switch (job.getStatus()) {
                case 1:
                    jobControlCallbacks.onAddReward();
                    break;
                case 2:
                case 4:
                    jobDetailsDialog.createOptionDialog(R.string.create_new_request_dialog_title, R.string.create_new_request_dialog_message, 2).show();
                    break;
                case 5:
                    jobDetailsDialog.createOptionDialog(R.string.renew_dialog_title, R.string.renew_dialog_message, 5).show();
                    break;
            }
        } else {
            switch (job.getStatus()) {
                case 1:
                    jobDetailsDialog.createOptionDialog(R.string.claim_dialog_title, R.string.claim_dialog_message, 4).show();
                    break;
                case 2:
                    jobControlCallbacks.onTakePhoto();
                    break;
            }
        }
    }

    /**
     * The action list is fetched once and kept final so the click listener reads the same list the
     * adapter displays; which is the tapped row's position in that adapter and indexes the list
     * directly.
     */
    @OnClick(R.id.job_more_options_button)
    public void onMoreOptionsClick() {
        AlertDialog.Builder jobOptionsBuilder = new AlertDialog.Builder(getContext());
        final List<JobAction> jobActionList = jobsManager.getAvailableActions(job);
        JobActionsAdapter jobActionsAdapter = new JobActionsAdapter(getContext(), jobActionList);
        jobOptionsBuilder.setAdapter(jobActionsAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                JobAction selectedAction = jobActionList.get(which);
                // Actions are compared with equals in a fixed order, and an action not matched
                // below is ignored.
                if (JobAction.CANCEL_CLAIM.equals(selectedAction)) {
                    // Show dialog ask if want to cancel claim
                    jobDetailsDialog.createOptionDialog(R.string.cancel_claim_dialog_title, R.string.cancel_claim_dialog_message, 1).show();
                } else if (JobAction.CANCEL_JOB.equals(selectedAction)) {

                    // Cancelling a status 2 job with a reward above 0 uses the after-claim texts;
                    // every other cancel uses the plain cancel texts, and all three calls pass 3.
                    if (job.getStatus() == 2) {
                        // Check if we have reward
                        if (job.getReward() > 0) {
                            jobDetailsDialog.createOptionDialog(R.string.cancel_request_after_claim_dialog_title, R.string.cancel_request_after_claim_dialog_message, 3).show();
                        } else {
                            jobDetailsDialog.createOptionDialog(R.string.cancel_request_dialog_title, R.string.cancel_request_dialog_message, 3).show();
                        }
                    } else {
                        jobDetailsDialog.createOptionDialog(R.string.cancel_request_dialog_title, R.string.cancel_request_dialog_message, 3).show();
                    }

                } else if (JobAction.COMMENT.equals(selectedAction)) {
                    jobControlCallbacks.onLeaveComment();
                } else if (JobAction.CREATE_NEW_JOB.equals(selectedAction)) {
                    jobDetailsDialog.createOptionDialog(R.string.create_new_request_dialog_title, R.string.create_new_request_dialog_message, 2).show();
                } else if (JobAction.CLAIM.equals(selectedAction)) {
                    jobDetailsDialog.createOptionDialog(R.string.claim_dialog_title, R.string.claim_dialog_message, 4).show();
                } else if (JobAction.RENEW.equals(selectedAction)) {
                    jobDetailsDialog.createOptionDialog(R.string.renew_dialog_title, R.string.renew_dialog_message, 5).show();
                } else if (JobAction.ADD_REWARD.equals(selectedAction)) {
                    jobControlCallbacks.onAddReward();
                } else if (JobAction.SHOW_ODDS.equals(selectedAction)) {
                    jobControlCallbacks.onShowOdds();
                } else if (JobAction.SHARE.equals(selectedAction)) {
                    // Only the job id is handed to the host for sharing.
                    jobControlCallbacks.onShareJob(job.getId());
                }

            }
        });

        // Each tap builds and shows a new dialog over the current action list.
        jobOptionsBuilder.create().show();


    }

    /**
     * The onAgree methods run when the user confirms a JobDetailsDialog option dialog, and each
     * forwards to one JobControlCallbacks method.
     */
    @Override
    public void onAgreeCancelClaim() {
        jobControlCallbacks.onCancelClaim();
    }

    @Override
    public void onAgreeCreateNewRequest() {
        jobControlCallbacks.onCreateNewJob();
    }

    @Override
    public void onAgreeCancelRequest() {
        jobControlCallbacks.onCancelJob();
    }

    @Override
    public void onAgreeClaimRequest() {
        jobControlCallbacks.onClaimJob();
    }

    @Override
    public void onAgreeRewardRequest() {
        jobControlCallbacks.onRenew();
    }

    // To be called to ask for more stuff.
    public interface JobControlCallbacks {
        /**
         * Implemented by the host, and called both from clicks and from the onAgree methods.
         */
        void onShowOdds();
        void onAddReward();
        void onShareJob(String jobId);
        void onTakePhoto();
        void onCancelClaim();
        void onCancelJob();
        void onLeaveComment();
        void onCreateNewJob();
        void onClaimJob();
        void onRenew();
    }
}
