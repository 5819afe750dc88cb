/*
 * Declares how a job response with an optional image is uploaded, and lets callers ask per job or
 * per response for upload status or pending uploads, and retry a response upload.
 */
package com.melritix.android.model;

import android.net.Uri;

import com.melritix.android.model.domain.DraftJobResponse;
import com.melritix.android.model.domain.JobResponse;
import com.melritix.android.model.domain.UploadStatus;
import com.melritix.android.model.domain.VisorJob;

public interface JobUploadManager {
    void uploadJobResponse(VisorJob job, DraftJobResponse response, Uri imageUri);
    UploadStatus getUploadStatus(VisorJob job, JobResponse response);
    void retryResponseUpload(VisorJob job, JobResponse response);
    boolean uploadIsPending(VisorJob job, JobResponse response);
    boolean hasPendingUploads(VisorJob job);
}
