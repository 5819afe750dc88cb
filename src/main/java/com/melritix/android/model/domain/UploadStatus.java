package com.melritix.android.model.domain;

import android.net.Uri;
import android.util.Log;

/**
 * Tracks one upload through its Amazon stage and then its Visor commit stage, together with its
 * byte progress.
 */
public class UploadStatus {
    private static final String TAG = UploadStatus.class.getSimpleName();

    /**
     * Holds the details of the upload request
     */
    protected AmazonUploadDetails upload;

    /**
     * This is the current size of the upload request
     */
    protected long uploadTotalSize;
    protected long uploadedSoFar;
    protected Uri uploadingFile;
    protected Status status;

    public enum Status {
        /**
         * The upload has been created but no transfer has been yet initiated.
         * This is the initial status
         */
        INITIALIZED,

        /**
         * The upload has started to be sent to Amazon
         */
        STARTED,

        /**
         * The upload has been sent to Amazon, but it hasn't been committed to visor
         */
        AMAZON_UPLOADED,

        /**
         * Some kind of error arose when attempting to upload it to Amazon
         */
        AMAZON_FAILED,

        /**
         * Some kind of error arose when attempting to upload it to Visor
         */
        VISOR_FAILED,

        /**
         * The upload has finished successfully
         */
        VISOR_DONE,

        /**
         * The status of this object is unknown
         */
        UNKNOWN
    }

    /**
     * A placeholder for an upload whose state cannot be determined; it has no upload details and
     * no file.
     */
    public static UploadStatus unknown() {
        UploadStatus retval = new UploadStatus();
        retval.status = Status.UNKNOWN;
        return retval;
    }

    private UploadStatus() {
        this.status = Status.INITIALIZED;
        this.uploadedSoFar = 0;
        this.uploadTotalSize = 0;
        this.uploadingFile = null;
    }

    /**
     * uploadTotalSize and uploadedSoFar start at 0 until ready and the progress calls set them.
     */
    public UploadStatus(AmazonUploadDetails upload, Uri uploadingFile) {
        this.upload = upload;
        this.uploadingFile = uploadingFile;
        this.status = Status.INITIALIZED;
    }

    public AmazonUploadDetails getUpload() {
        return upload;
    }

    /**
     * Sets the total size used for progress; this does not change the status.
     */
    public void ready(long uploadTotalSize) {
        this.uploadTotalSize = uploadTotalSize;
    }

    /**
     * Goes back to the step just before the failure: an Amazon failure restarts from INITIALIZED,
     * and a Visor failure resumes from AMAZON_UPLOADED so the file is not sent again. Any other
     * state only logs a warning.
     */
    public void retry() {
        if (status == Status.AMAZON_FAILED)
            status = Status.INITIALIZED;
        else if (status == Status.VISOR_FAILED)
            status = Status.AMAZON_UPLOADED;
        else
            Log.w(TAG, "Attempting to retry an upload in state " + status);
    }

    public Status getStatus() {
        return status;
    }

    public Uri getUploadingFile() {
        return uploadingFile;
    }

    public boolean isFailed() {
        return
                status == Status.AMAZON_FAILED ||
                        status == Status.VISOR_FAILED;
    }

    public void started() {
        status = Status.STARTED;
    }

    public void markAmazonFailed() {
        status = Status.AMAZON_FAILED;
    }

    public boolean isAmazonFailed() {
        return status == Status.AMAZON_FAILED;
    }

    public void markAmazonComplete() {
        status = Status.AMAZON_UPLOADED;
    }

    public void markVisorFailed() {
        status = Status.VISOR_FAILED;
    }

    public boolean isVisorFailed() {
        return status == Status.VISOR_FAILED;
    }

    public void markVisorComplete() {
        status = Status.VISOR_DONE;
    }

    public long getUploadTotalSize() {
        return uploadTotalSize;
    }

    /**
     * Adds to the running count; the total is not bounded by uploadTotalSize.
     */
    public void addUploadedBytes(long bytes) {
        uploadedSoFar += bytes;
    }

    public long getUploadedSoFar() {
        return uploadedSoFar;
    }

    public void setUploadedSoFar(long uploadedSoFar) {
        this.uploadedSoFar = uploadedSoFar;
    }
}
