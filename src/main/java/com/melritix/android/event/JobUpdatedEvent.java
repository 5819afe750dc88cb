/*
 * Event naming, by id, the single job that a push reported as changed.
 */
package com.melritix.android.event;

public class JobUpdatedEvent {

    private final String jobId;

    public JobUpdatedEvent(String jobId) {
        this.jobId = jobId;
    }

    public String getJobId() {
        return jobId;
    }
}
