/*
 * Tracks one file upload. It starts QUEUED for a URI, and start sets IN_PROGRESS with the total
 * size. It then accumulates sent bytes and ends DONE with the uploaded path or FAILED.
 */
package com.melritix.android.model.domain;

import android.net.Uri;

public class AmazonUploadStatus {
    public enum Status { QUEUED, IN_PROGRESS, DONE, FAILED }

    long uploadTotalSize;
    long uploadedSoFar = 0;
    String uploadedPath;
    Status status;
    Uri fileUri;

    public AmazonUploadStatus(Uri fileToUpload) {
        this.fileUri = fileToUpload;
        this.status = Status.QUEUED;
    }

    public Status getStatus() {
        return status;
    }

    public void start(long fileSize) {
        uploadTotalSize = fileSize;
        status = Status.IN_PROGRESS;
    }

    /**
     * Takes a delta, not a running total, e.g. chunks of 100 and 250 bytes give uploadedSoFar 350.
     */
    public void addUploadedBytes(long bytesUploaded) {
        uploadedSoFar += bytesUploaded;
    }

    public void markDone(String uploadedPath) {
        status = Status.DONE;
        this.uploadedPath = uploadedPath;
    }
    /**
     * Leaves the byte count and any earlier path as they were.
     */
    public void markFailed() {
        status = Status.FAILED;
    }

    public long getUploadedSoFar() {
        return uploadedSoFar;
    }

    public long getUploadTotalSize() {
        return uploadTotalSize;
    }

    public String getUploadedPath() {
        return uploadedPath;
    }
}
