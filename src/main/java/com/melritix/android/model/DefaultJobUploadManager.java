/*
 * Uploads photos for job responses and tracks them. Each upload is stored per job in a map of
 * statuses and run on one background thread. That thread sends a resized JPEG to S3 and then
 * confirms the response through the API request queue, blocking on the result. Status changes are
 * posted to the bus as progress events. A successful confirm removes the entry and also posts a
 * job-updated event. A failed step leaves the entry in the map with a failure mark, so
 * retryResponseUpload can resubmit it. The S3 step runs only while the status reports INITIALIZED;
 * otherwise only the confirm is sent.
 */
package com.melritix.android.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.melritix.android.R;
import com.melritix.android.dependencies.SingletonQueue;
import com.melritix.android.event.JobUpdatedEvent;
import com.melritix.android.event.JobUploadProgressEvent;
import com.melritix.android.event.bus.Bus;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.http.request.RequestFuture;
import com.melritix.android.model.domain.DraftJobResponse;
import com.melritix.android.model.domain.FeedPost;
import com.melritix.android.model.domain.JobResponse;
import com.melritix.android.model.domain.UploadStatus;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.util.PhotoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class DefaultJobUploadManager implements JobUploadManager {

    private static final String TAG = DefaultJobUploadManager.class.getSimpleName();
    /**
     * With one thread, uploads run one at a time in submit order, so a long S3 transfer delays
     * every upload queued after it.
     */
    private ExecutorService executorService;

    /**
     * The outer key is the job and the inner key is the response. An entry stays until its confirm
     * succeeds, so both running and failed uploads count as pending. Lookups depend on how
     * VisorJob and JobResponse define equals and hashCode.
     */
    private Map<VisorJob, Map<JobResponse, UploadStatus>> uploads;
    @SingletonQueue
    @Inject
    RequestQueue queue;
    @Inject
    Context context;
    @Inject
    Bus bus;

    /**
     * The injected fields are still null here and are set afterwards by member injection, so
     * nothing in the constructor may use them.
     */
    public DefaultJobUploadManager() {
        executorService = Executors.newSingleThreadExecutor();
        uploads = new ConcurrentHashMap<>();
    }

    @Override
    public void uploadJobResponse(VisorJob visorJob, DraftJobResponse draftJobResponse, Uri photoUri) {
        // The status is stored before the work is submitted, so getUploadStatus and
        // hasPendingUploads see it as soon as this returns, even before the worker starts.
        UploadStatus jobUploadStatus = new UploadStatus(draftJobResponse.upload, photoUri);
        getPendingUploadsForJob(visorJob).put(draftJobResponse.response, jobUploadStatus);
        executorService.submit(new UploadResponseRunnable(visorJob, jobUploadStatus, draftJobResponse.response));
    }

    @Override
    public UploadStatus getUploadStatus(VisorJob job, JobResponse jobResponse) {
        UploadStatus uploadStatus = getPendingUploadsForJob(job).get(jobResponse);
        // Returning UploadStatus.unknown() instead of null spares callers a null check for
        // responses that are not tracked or are already confirmed.
        return uploadStatus == null ? UploadStatus.unknown() : uploadStatus;
    }

    @Override
    public boolean hasPendingUploads(VisorJob visorJob) {
        // Asking about a job with no uploads creates and stores an empty inner map for it, and
        // this still returns false.
        return !getPendingUploadsForJob(visorJob).isEmpty();
    }

    @Override
    public boolean uploadIsPending(VisorJob job, JobResponse jobResponse) {
        return getPendingUploadsForJob(job).containsKey(jobResponse);
    }

    @Override
    public void retryResponseUpload(VisorJob visorJob, JobResponse response) {
        // Only responses still in the map can be retried, meaning those whose confirm has not yet
        // succeeded.
        UploadStatus uploadStatus = getPendingUploadsForJob(visorJob).get(response);
        if (uploadStatus == null) {
            Log.w(TAG, "Attempting to retry response upload for un-existing failed upload...");
            return;
        }

        // The status is changed and announced before the runnable is queued, so listeners see the
        // retried state while the task waits its turn.
        uploadStatus.retry();
        notifyStatusChanged();

        executorService.submit(new UploadResponseRunnable(visorJob, uploadStatus, response));
    }

    /**
     * synchronized makes the check and the put atomic. Without it, two threads could each create
     * an inner map for the same job, and entries put into the overwritten map would be lost.
     */
    private synchronized Map<JobResponse, UploadStatus> getPendingUploadsForJob(VisorJob visorJob) {
        if (uploads.get(visorJob) == null) {
            uploads.put(visorJob, new ConcurrentHashMap<JobResponse, UploadStatus>());
        }
        return uploads.get(visorJob);
    }

    private void notifyStatusChanged() {
        bus.post(new JobUploadProgressEvent());
    }

    private void notifyJobUpdated(VisorJob visorJob) {
        bus.post(new JobUpdatedEvent(visorJob.getId()));
    }

    /**
     * The entry is removed before the events are posted, so a listener that queries
     * getUploadStatus or uploadIsPending already sees the upload as finished.
     */
    private void markResponseUploadCompleted(VisorJob visorJob, JobResponse response, UploadStatus uploadStatus) {
        uploadStatus.markVisorComplete();
        response.setPending(false);
        getPendingUploadsForJob(visorJob).remove(response);
        notifyStatusChanged();
        notifyJobUpdated(visorJob);
    }

    /**
     * Carries one response's upload through both steps on the executor thread. The status object
     * it holds is the same instance stored in the uploads map.
     */
    private class UploadResponseRunnable implements Runnable {

        private UploadStatus uploadStatus;
        private Uri uriToUpload;
        private JobResponse response;
        private VisorJob job;

        public UploadResponseRunnable(VisorJob job, UploadStatus jobUploadStatus, JobResponse response) {
            this.uploadStatus = jobUploadStatus;
            this.job = job;
            this.response = response;
            // The file URI is read from the status once, when the task is built.
            this.uriToUpload = jobUploadStatus.getUploadingFile();
        }

        @Override
        public void run() {
            // The nesting matters. An S3 failure jumps to the outer catch and skips the confirm. A
            // confirm failure is caught inside and marked as an API failure.
            try {
                // The S3 transfer happens only while the status reports INITIALIZED. In any other
                // state the run goes straight to the confirm.
                if (uploadStatus.getStatus() == UploadStatus.Status.INITIALIZED) {
                    Log.d(TAG, "Starting Aws-S3 upload...");
                    uploadToS3();
                }
                try {
                    confirmJobResponse();
                } catch (InterruptedException | ExecutionException e) {
                    Log.d(TAG, "VisorAPI confirm failed.");
                    uploadStatus.markVisorFailed();
                    notifyStatusChanged();
                    e.printStackTrace();
                }
            } catch (IOException | AmazonClientException e) {
                Log.d(TAG, "Aws-S3 upload failed.");
                uploadStatus.markAmazonFailed();
                notifyStatusChanged();
                e.printStackTrace();
            }
        }

        private void uploadToS3() throws IOException {
            Log.d(TAG, "Preparing photo for Aws-S3 upload...");
            // The longest side is limited before upload. Re-encoding as JPEG at quality 90 means the
            // byte count is known only after compression.
            int maxPixelSizeOnServer = PhotoUtils.SIZE_DEMAND;
            Bitmap bitmap = PhotoUtils.getPhotoForUpload(context, uriToUpload, maxPixelSizeOnServer);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            byte[] dataToUpload = bos.toByteArray();

            int noOfBytes = dataToUpload.length;
            InputStream is = new ByteArrayInputStream(dataToUpload);

            // The status learns the compressed byte count before the transfer, so progress can be
            // measured against the real total.
            uploadStatus.ready(noOfBytes);

            Log.d(TAG, "Creating Aws-S3 Client...");
            AmazonS3Client s3Client = new AmazonS3Client(
                    new BasicAWSCredentials(uploadStatus.getUpload().AWS_ACCESS_KEY_ID, uploadStatus.getUpload().AWS_ACCESS_KEY_SECRET)
            );
            // The S3 endpoint comes from a string resource, not from the upload data.
            s3Client.setEndpoint(context.getString(R.string.s3_endpoint));

            ObjectMetadata myObjectMetadata = new ObjectMetadata();
            String type = context.getContentResolver().getType(uriToUpload);
            myObjectMetadata.setContentType(type);
            // Setting the length up front lets the S3 SDK send the stream without buffering it
            // just to find its size.
            myObjectMetadata.setContentLength(noOfBytes);

            PutObjectRequest por = new PutObjectRequest(uploadStatus.getUpload().bucket, uploadStatus.getUpload().path, is, myObjectMetadata);
            // The listener updates this same status object during the transfer and posts a
            // progress event on every callback.
            por.setGeneralProgressListener(new UpdateStatusProgressListener(uploadStatus));
            // The PublicRead ACL makes the stored photo readable without credentials.
            por.setCannedAcl(CannedAccessControlList.PublicRead);

            Log.d(TAG, "Starting Aws-S3 upload of size : " + noOfBytes + "bytes...");

            // This call blocks the worker thread until the transfer ends. It throws
            // AmazonClientException on failure, which run catches.
            s3Client.putObject(por);

            Log.d(TAG, "Aws-S3 upload complete. Mark post as completed on VisorAPI...");
        }

        private void confirmJobResponse() throws ExecutionException, InterruptedException {
            Log.d(TAG, "Submitting post confirm to VisorAPI...");
            // RequestFuture serves as the request's listener and also as a future the worker can
            // block on.
            RequestFuture<FeedPost> feedPostFuture = RequestFuture.newFuture();

            queue.add(new ApiRequest<>(
                    Request.Method.POST,
                    Urls.submitJobResponse(job.getId()),
                    feedPostFuture,
                    new Parser<>(FeedPost.class))
                    .withParam("photoPath", uploadStatus.getUpload().path)
                    .withParam("responseId", response.getId())
                    .withAuth()
            );

            // This blocks the worker until the request queue delivers a result. A request error
            // comes back as ExecutionException, which run catches. The parsed FeedPost itself is
            // not used.
            feedPostFuture.get();
            // The upload is marked complete only after the API has accepted the confirm.
            markResponseUploadCompleted(job, response, uploadStatus);

            Log.d(TAG, "Creating post done.");
        }
    }

    /**
     * Forwards S3 SDK progress callbacks into one UploadStatus and announces each one on the bus.
     */
    private class UpdateStatusProgressListener implements ProgressListener {
        public UploadStatus jobUploadStatus;

        public UpdateStatusProgressListener(UploadStatus jobUploadStatus) {
            this.jobUploadStatus = jobUploadStatus;
        }


        @Override
        public void progressChanged(ProgressEvent progressEvent) {
            // 2: transfer started, 8: transfer failed
            if (progressEvent.getEventCode() == 2) {
                Log.d(TAG, String.format("Upload to Aws-S3 Started..."));
            } else if (progressEvent.getEventCode() == 8) {
                Log.d(TAG, "Amazon upload failed. [" + progressEvent.toString() + "]");
                jobUploadStatus.markAmazonFailed();
            }

            // Bytes are added for every event, including the start and failure events, whatever
            // their code.
            jobUploadStatus.addUploadedBytes(progressEvent.getBytesTransferred());

            notifyStatusChanged();
        }
    }
}
