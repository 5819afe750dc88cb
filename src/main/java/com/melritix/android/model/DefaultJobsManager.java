/*
 * Works out what the UI shows and allows for a job, based on the current user and the job's
 * numeric status codes. This covers the alert, the elapsed-time label, the status text and color,
 * view rights, and the action lists for several buttons. Most decisions rest on UserManager's
 * isJobMine and isClaimedByMe checks, and on getJobAlertForNotification, which the status, color
 * and activity methods reuse. The class keeps no state beyond the injected UserManager and
 * Context, so each call recomputes from the job it is given.
 */
package com.melritix.android.model;

import android.content.Context;

import com.melritix.android.R;
import com.melritix.android.model.domain.JobAction;
import com.melritix.android.model.domain.JobAlert;
import com.melritix.android.model.domain.User;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DefaultJobsManager implements JobsManager {

    @Inject
    UserManager userManager;

    @Inject
    Context context;

    @Override
    public JobAlert getJobAlertForNotification(VisorJob visorJob) {
        // With no user, an empty JobAlert is returned whatever the job holds.
        final User user = userManager.getUser();

        if (user == null) {
            return new JobAlert();
        } else if (userManager.isJobMine(visorJob)) {
            // Ownership is checked before the claim, so a user who both created and claimed a job
            // gets the creator's alert. A missing creator or alert falls through to an empty
            // JobAlert.
            if (visorJob.getCreator() != null && visorJob.getCreator().getAlert() != null) {
                return visorJob.getCreator().getAlert();
            }
        } else if (userManager.isClaimedByMe(visorJob)) {

            if (visorJob.getClaimer() != null && visorJob.getClaimer().getAlert() != null) {
                return visorJob.getClaimer().getAlert();
            }
        }

        return new JobAlert();
    }

    @Override
    public String getJobDisplayDate(VisorJob visorJob) {

        StringBuilder builder = new StringBuilder();

        // Status 2 shows the time since the claim and gives an empty string when there is no claim
        // date. Every other status uses the updated date.
        if (visorJob.getStatus() == 2) {
            if(visorJob.getClaimDate() != null) {
                builder.append(DateUtils.getElapsedTimeSince(context, visorJob.getClaimDate()));
            }
        } else {
            builder.append(DateUtils.getElapsedTimeSince(context, visorJob.getUpdatedDate()));
        }
        return builder.toString();
    }

    @Override
    public boolean isJobActive(VisorJob visorJob) {
        // The alert is fetched twice; a state of 0 or 4 counts as active.
        return getJobAlertForNotification(visorJob).getState() == 0
                || getJobAlertForNotification(visorJob).getState() == 4;

    }

    @Override
    public boolean hasRightsToViewJob(VisorJob visorJob) {
        // A logged-in creator or claimer may always view the job. Anyone, logged in or not, may
        // view jobs with status 1 or 5.
        return (userManager.isLoggedIn() && (userManager.isClaimedByMe(visorJob) || userManager.isJobMine(visorJob)))
                || (visorJob.getStatus() == 1
                || visorJob.getStatus() == 5);
    }

    @Override
    public List<JobAction> getAvailableActions(VisorJob visorJob) {

        List<JobAction> availableActions = new ArrayList<>();

        // Status values not listed give an empty list. For example, the owner of a job with status
        // 3 gets no actions.
        if(userManager.isJobMine(visorJob)) {

            switch (visorJob.getStatus()) {
                case 1:
                    availableActions.add(JobAction.CREATE_NEW_JOB);
                    availableActions.add(JobAction.COMMENT);
                    availableActions.add(JobAction.CANCEL_JOB);
                    availableActions.add(JobAction.SHOW_ODDS);
                    availableActions.add(JobAction.SHARE);
                    break;
                case 2:
                    availableActions.add(JobAction.CREATE_NEW_JOB);
                    availableActions.add(JobAction.CANCEL_JOB);
                    break;
                case 4:
                    availableActions.add(JobAction.CREATE_NEW_JOB);
                    break;
                case 5:
                    availableActions.add(JobAction.RENEW);
                    availableActions.add(JobAction.CREATE_NEW_JOB);
                    break;
                default:
                    break;
            }
        } else {

            // This branch covers every non-owner, including the claimer. Status 2 offers only
            // CANCEL_CLAIM.
            switch (visorJob.getStatus()) {
                case 1:
                    availableActions.add(JobAction.CLAIM);
                    availableActions.add(JobAction.CREATE_NEW_JOB);
                    availableActions.add(JobAction.COMMENT);
                    break;
                case 2:
                    availableActions.add(JobAction.CANCEL_CLAIM);
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    availableActions.add(JobAction.CREATE_NEW_JOB);
                    break;
                default:
                    break;
            }
        }

        return availableActions;
    }

    @Override
    public List<JobAction> getAvailableActionsForMoreButton(VisorJob visorJob) {

        List<JobAction> availableActions = new ArrayList<>();

        // This switch reads the responses' status, not the job's. Any value other than 1 or 3
        // gives an empty list.
        switch(visorJob.getResponses().getStatus()) {
            case 1:
                if (userManager.isJobMine(visorJob)) {
                    availableActions.add(JobAction.CHAT_REQUEST_CORRECTION);
                    availableActions.add(JobAction.CHAT_FLAG_JOB);
                }
                break;
            case 3:
                // For status 3, users who have not claimed the job get the waiting actions, and
                // the claimer gets unclaim and dispute.
                if(!userManager.isClaimedByMe(visorJob)) {
                    availableActions.add(JobAction.CHAT_WAITING_SEND_MESSAGE);
                    availableActions.add(JobAction.CHAT_WAITING_ACCEPT);
                } else {
                    availableActions.add(JobAction.CHAT_UNCLAIM);
                    availableActions.add(JobAction.CHAT_DISPUTE);
                }
                break;
        }

        return availableActions;
    }

    @Override
    public List<JobAction> getAvailableActionsForRequestACorrection(VisorJob visorJob) {

        List<JobAction> availableActions = new ArrayList<>();

        switch(visorJob.getResponses().getStatus()) {
            case 1:
                if (userManager.isJobMine(visorJob)) {
                    availableActions.add(JobAction.CHAT_REJECT_PHOTO_NOT_CLEAR);
                    availableActions.add(JobAction.CHAT_REJECT_PHOTO_NOT_RELEVANT);
                    availableActions.add(JobAction.CHAT_REJECT_MESSAGE_NO_ANSWER);
                }
                break;
        }

        return availableActions;
    }

    @Override
    public List<JobAction> getAvailableActionsForMainButton(VisorJob visorJob) {

        List<JobAction> availableActions = new ArrayList<>();

        // These actions depend only on whether the current user claimed the job, not on any
        // status.
        if (userManager.isClaimedByMe(visorJob)) {
            availableActions.add(JobAction.CHAT_SUBMIT_MESSAGE);
            availableActions.add(JobAction.CHAT_SUBMIT_PHOTO);
        }

        return availableActions;
    }

    @Override
    public String getJobDisplayStatus(VisorJob visorJob) {

        StringBuilder status = new StringBuilder();

        // message ids are 1-based indexes into the inbox messages array
        JobAlert jobAlert = getJobAlertForNotification(visorJob);
        // A message id of 0 means no message. Id 3 reads index 2, and an id larger than the
        // array's length throws ArrayIndexOutOfBoundsException.
        if(jobAlert.getMessageId() != 0) {
            status.append(context.getResources().getStringArray(R.array.inbox_messages)[jobAlert.getMessageId()-1]);
        } else {
            status.append("MsgIdx not provided");
        }

        return status.toString();
    }

    @Override
    public int getJobStatusColor(VisorJob visorJob) {
        JobAlert jobAlert = getJobAlertForNotification(visorJob);
        // The method returns a color resource id, not a resolved color. Ids not listed, including
        // 0, give dark grey.
        switch (jobAlert.getMessageId()) {
            case 3:
            case 4:
            case 9:
            case 10:
            case 11:
            case 17:
            case 18:
            case 24:
                return R.color.inbox_green;

            case 19:
            case 20:
            case 21:
                return R.color.inbox_light_grey;

            case 5:
            case 7:
                return R.color.inbox_orange;
            default:
                return R.color.inbox_dark_grey;
        }
    }

    @Override
    public boolean canAddRewardToJob(VisorJob visorJob) {
        // Rewards can be added only by the job's creator, and only while the job status is 1.
        return userManager.isJobMine(visorJob) && visorJob.getStatus() == 1;
    }
}
