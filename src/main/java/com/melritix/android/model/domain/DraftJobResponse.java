/*
 * Pairs a job response with the upload details returned alongside it.
 */
package com.melritix.android.model.domain;

public class DraftJobResponse {

    public JobResponse response;
    public AmazonUploadDetails upload;

}
