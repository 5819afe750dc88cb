/*
 * Declares job rules derived from a VisorJob: whether it is active, viewable or can take a reward,
 * and which actions go under the main button, the more button or a correction request, plus its
 * display date, status text, status color and notification alert.
 */
package com.melritix.android.model;

import com.melritix.android.model.domain.JobAction;
import com.melritix.android.model.domain.JobAlert;
import com.melritix.android.model.domain.VisorJob;

import java.util.List;

public interface JobsManager {

    boolean isJobActive(VisorJob job);
    boolean hasRightsToViewJob(VisorJob job);
    boolean canAddRewardToJob(VisorJob job);
    List<JobAction> getAvailableActions(VisorJob job);
    List<JobAction> getAvailableActionsForMainButton(VisorJob job);
    List<JobAction> getAvailableActionsForMoreButton(VisorJob job);
    List<JobAction> getAvailableActionsForRequestACorrection(VisorJob job);
    JobAlert getJobAlertForNotification(VisorJob job);
    String getJobDisplayDate(VisorJob job);
    int getJobStatusColor(VisorJob job);
    String getJobDisplayStatus(VisorJob job);
}
