/*
 * Runs post uploads in the background. schedulePostForUpload records a FeedUploadStatus for the
 * draft post and submits an UploadPostRunnable to a single-thread executor, so uploads run one at
 * a time in the order they were submitted. When the status is INITIALIZED, a run first uploads
 * every photo not yet marked done to S3 as a JPEG. It then confirms the post with the API, listing
 * the uploaded paths. On success the server's data is merged into the draft, a completion
 * notification is shown, share actions run and the pending entry is removed. On failure the status
 * is marked and a Bus event is posted, and the entry stays so that retryPostUpload can resubmit
 * it.
 */
package com.melritix.android.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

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
import com.melritix.android.activity.ShareToFacebookActivity;
import com.melritix.android.dependencies.SingletonQueue;
import com.melritix.android.event.PostUploadProgressEvent;
import com.melritix.android.event.bus.Bus;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.http.request.RequestFuture;
import com.melritix.android.model.domain.AmazonUploadStatus;
import com.melritix.android.model.domain.DraftPostResponse;
import com.melritix.android.model.domain.FeedPost;
import com.melritix.android.model.domain.FeedUploadStatus;
import com.melritix.android.util.PhotoUtils;
import com.melritix.android.util.TwitterUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * A class to manage and execute all pending uploads
 */
public class DefaultPostsUploadManager implements PostsUploadManager {

    private static final String TAG = "PostUploadManager";

    /**
     * Keyed by the draft FeedPost, so lookups rely on its equals and hashCode. A concurrent map
     * lets the worker thread remove entries while other methods iterate the keys without a
     * ConcurrentModificationException.
     */
    private Map<FeedPost, FeedUploadStatus> pendingUploads = new ConcurrentHashMap<>();

    /**
     * A single worker serializes every upload, so a retry waits behind any runs already queued.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    @Inject Context context;
    @SingletonQueue
    @Inject RequestQueue queue;
    @Inject UploadNotificationManager uploadNotificationManager;
    @Inject Bus bus;
    @Inject CrashReporter crashReporter;

    public DefaultPostsUploadManager() {
    }

    @Override
    public void schedulePostForUpload(DraftPostResponse draftPostResponse, Collection<Uri> uris, List<String> postUploadActions) {
        // The status is stored before the task is submitted, so getStatus and getPendingUploads
        // see the post at once.
        FeedUploadStatus postFeedUploadStatus = new FeedUploadStatus(draftPostResponse.getUpload(), uris, postUploadActions);
        pendingUploads.put(draftPostResponse.getPost(), postFeedUploadStatus);
        executorService.submit(new UploadPostRunnable(draftPostResponse.getPost(), postFeedUploadStatus));
    }

    /**
     * A post with no pending entry is only logged. Otherwise the status is reset through retry(),
     * listeners are told, and a new runnable is queued that reuses the same status object and its
     * per-file progress.
     */
    @Override
    public void retryPostUpload(FeedPost draftPostResponse) {
        FeedUploadStatus postFeedUploadStatus = pendingUploads.get(draftPostResponse);

        if(postFeedUploadStatus == null){
            Log.e(TAG, "Attempting to retry upload of an un-existent pending upload...");
            return;
        }

        postFeedUploadStatus.retry();
        notifyStatusChanged();
        executorService.submit(new UploadPostRunnable(draftPostResponse, postFeedUploadStatus));
    }

    @Override
    public void retryPostUpload(String failedPostId) {
        FeedPost failedPost = findPostById(failedPostId);

        if(failedPost == null){
            Log.e(TAG, "No pending upload found with this id: " + failedPostId);
            return;
        }

        retryPostUpload(failedPost);
     }

    /**
     * A linear scan by id over the pending keys, returning null when nothing matches.
     */
    @Nullable
    private FeedPost findPostById(String failedPostId) {
        FeedPost failedPost = null;
        for (FeedPost feedPost : pendingUploads.keySet()) {
            if(feedPost.getId().equals(failedPostId)){
                failedPost = feedPost;
                break;
            }
        }
        return failedPost;
    }

    /**
     * Posts that were never scheduled or have already completed get the unknown placeholder and
     * not null.
     */
    @Override
    public FeedUploadStatus getStatus(FeedPost post) {
        if (!pendingUploads.containsKey(post)) {
            return FeedUploadStatus.unknown();
        }

        return pendingUploads.get(post);
    }

    /**
     * Returns the live key view, so later completions disappear from it.
     */
    @Override
    public Collection<FeedPost> getPendingUploads() {
        return pendingUploads.keySet();
    }

    private class UploadPostRunnable implements Runnable {
        FeedPost post;
        FeedUploadStatus postFeedUploadStatus;

        public UploadPostRunnable(FeedPost post, FeedUploadStatus postFeedUploadStatus) {
            this.post = post;
            this.postFeedUploadStatus = postFeedUploadStatus;
        }

        @Override
        public void run() {
            // Runtime failures from the S3 step are wrapped in IOException, so the outer catch
            // records them as Amazon failures. API confirm failures are caught inside and recorded
            // as Visor failures. Either way the pending entry is kept for a retry.
            try {
                // Any other status skips the upload and goes straight to the API confirm step.
                if(postFeedUploadStatus.getStatus() == FeedUploadStatus.Status.INITIALIZED){
                    Log.d(TAG, "Starting Aws-S3 upload...");
                    try {
                        uploadToS3();
                    } catch (RuntimeException e) {
                        throw new IOException(e);
                    }
                }

                try {
                    FeedPost completePost = submitPostToVisor();
                    markPostCompleted(post, completePost, postFeedUploadStatus);
                    Log.d(TAG, "Creating post done.");
                } catch (InterruptedException | ExecutionException e) {
                    Log.d(TAG, "VisorAPI confirm failed.");
                    postFeedUploadStatus.markVisorFailed();
                    notifyStatusChanged();
                    crashReporter.logException(e);
                    e.printStackTrace();
                }
            } catch (IOException e) {
                Log.d(TAG, "Aws-S3 upload failed.");
                postFeedUploadStatus.markAmazonFailed();
                notifyStatusChanged();
                crashReporter.logException(e);
                e.printStackTrace();
            }

        }

        /**
         * Blocks the worker thread on future.get() until the queued request answers. An error
         * reply surfaces as ExecutionException. For two files it sends photos[0][path]=first path,
         * photos[0][order]=0, photos[1][path]=second path and photos[1][order]=1. Locale.US keeps
         * the indexes in ASCII digits.
         */
        FeedPost submitPostToVisor() throws ExecutionException, InterruptedException {
            Log.d(TAG, "Submitting post confirm to VisorAPI...");
            RequestFuture<FeedPost> future = RequestFuture.newFuture();
            ApiRequest<FeedPost> request =
                    new ApiRequest<FeedPost>(
                            Request.Method.POST,
                            Urls.submitPost(post.getId()),
                            future,
                            new Parser<>(FeedPost.class)
                    ).withAuth();

            for (int i = 0; i < postFeedUploadStatus.getUploadingFiles().size(); i++) {
                AmazonUploadStatus fileAmazonUploadStatus = postFeedUploadStatus.getAwsUploadStatus(postFeedUploadStatus.getUploadingFile(i));
                request.withParam(String.format(Locale.US, "photos[%d][path]", i), fileAmazonUploadStatus.getUploadedPath());
                request.withParam(String.format(Locale.US, "photos[%d][order]", i), i);
            }
            queue.add(request);

            return future.get();
        }

        /**
         * uploadIndex advances for skipped files as well, so each file's S3 key and its photos[i]
         * position stay tied to its place in the list. With upload path "p/", the third file goes
         * to "p/2.jpg".
         */
        void uploadToS3() throws IOException {
            postFeedUploadStatus.started();

            int uploadIndex = 0;
            for (Uri uriToUpload : postFeedUploadStatus.getUploadingFiles()) {
                String uploadTag = String.format("Upload[%s] ", uploadIndex) ;
                AmazonUploadStatus fileUploadStatus = postFeedUploadStatus.getAwsUploadStatus(uriToUpload);

                if(fileUploadStatus.getStatus() == AmazonUploadStatus.Status.DONE){
                    Log.d(TAG, "Upload for this file is already done. Moving to next file upload...");
                    ++uploadIndex;
                    continue;
                }

                Log.d(TAG, uploadTag + "Preparing photo for Aws-S3 upload...");
                // The photo is decoded and re-encoded as JPEG at quality 90 fully in memory, which
                // gives the exact byte count needed for the content length and for progress.
                Bitmap bitmap = PhotoUtils.getPhotoForUpload(context, uriToUpload);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                byte[] dataToUpload = bos.toByteArray();
                int noOfBytes = dataToUpload.length;
                ByteArrayInputStream bis = new ByteArrayInputStream(dataToUpload);

                // The file's total size is recorded before the transfer starts, so the progress
                // listener can compute a percentage.
                fileUploadStatus.start(noOfBytes);

                Log.d(TAG, uploadTag+ "Creating Aws-S3 Client...");
                // A client is created per file from the credentials returned with the draft
                // upload.
                AmazonS3Client s3Client = new AmazonS3Client(new BasicAWSCredentials(
                        postFeedUploadStatus.getUpload().AWS_ACCESS_KEY_ID,
                        postFeedUploadStatus.getUpload().AWS_ACCESS_KEY_SECRET
                ));
                s3Client.setEndpoint(context.getString(R.string.s3_endpoint));

                ObjectMetadata metaData = new ObjectMetadata();
                metaData.setContentType(context.getContentResolver().getType(uriToUpload));
                metaData.setContentLength(noOfBytes);

                String amazonUploadFilePath = postFeedUploadStatus.getUpload().path + uploadIndex + ".jpg";
                PutObjectRequest putObjectRequest = new PutObjectRequest(
                        postFeedUploadStatus.getUpload().bucket,
                        amazonUploadFilePath,
                        bis, metaData
                );

                putObjectRequest.setGeneralProgressListener(
                        new UpdateStatusProgressListener(fileUploadStatus, postFeedUploadStatus, post)
                );
                // The object is stored with the public-read canned ACL.
                putObjectRequest.setCannedAcl(CannedAccessControlList.PublicRead); //setting this to public

                Log.d(TAG, uploadTag + "Starting Aws-S3 upload of size : " + noOfBytes + "bytes...");
                // putObject blocks until the transfer ends, and the progress listener is called
                // during it. A client failure throws a runtime exception, which run() turns into
                // an Amazon failure.
                s3Client.putObject(putObjectRequest);

                Log.d(TAG, uploadTag + "Aws-S3 upload complete. Moving to next upload...");
                // Recording the path marks the file DONE, so a retried run skips it and
                // submitPostToVisor can read its uploaded path.
                fileUploadStatus.markDone(amazonUploadFilePath);

                uploadIndex++;
            }
        }
    }

    /**
     * The event carries no data, so subscribers read the current state back through getStatus or
     * getPendingUploads.
     */
    private void notifyStatusChanged() {
        bus.post(new PostUploadProgressEvent());
    }

    /**
     * The server's photos and virtuals are copied into the draft object that is keyed in the map,
     * and the draft is marked not pending. The entry is removed only after the event and the
     * follow-up actions, so until then getStatus still returns this status.
     */
    private void markPostCompleted(FeedPost draftPost, FeedPost completePost, FeedUploadStatus postFeedUploadStatus) {
        postFeedUploadStatus.markVisorComplete();
        draftPost.getPhotos().addAll(completePost.getPhotos());
        draftPost.setVirtuals(completePost.getVirtuals());
        draftPost.setPending(false);

        notifyStatusChanged();
        executePostUploadOperations(completePost, postFeedUploadStatus);

        pendingUploads.remove(draftPost);
    }

    /**
     * Actions are matched against the exact strings "fb_share" and "twitter_share". Any other
     * value in the list is ignored.
     */
    private void executePostUploadOperations(FeedPost post, FeedUploadStatus postFeedUploadStatus) {
        Log.d(TAG, "Executing post upload tasks...");

        Log.d(TAG, "Show upload complete notification...");
        uploadNotificationManager.showUploadCompleteNotification(post);

        if(postFeedUploadStatus.getPostUploadActions().contains("fb_share")) {
            Log.d(TAG, "Starting Facebook share...");
            ShareToFacebookActivity.startShare(context, post);
        }

        if(postFeedUploadStatus.getPostUploadActions().contains("twitter_share")) {
            Log.d(TAG, "Starting Twitter share...");
            TwitterUtils.postToTwitter(post, postFeedUploadStatus);
        }
    }


    /**
     * One listener is created per file. It pushes the overall percentage to the notification on
     * every event and adds each event's transferred bytes to that file's count.
     */
    private class UpdateStatusProgressListener implements ProgressListener{

        public AmazonUploadStatus fileUploadStatus;
        public FeedUploadStatus feedUploadStatus;
        public FeedPost post;

        public UpdateStatusProgressListener(AmazonUploadStatus postFeedUploadStatus, FeedUploadStatus overallUploadStatus, FeedPost post) {
            this.fileUploadStatus = postFeedUploadStatus;
            this.feedUploadStatus = overallUploadStatus;
            this.post = post;
        }
        @Override public void progressChanged(ProgressEvent event) {
            int progressPercentage = 0;
            // The notification shows 0% until the overall status reports that it has started.
            if(feedUploadStatus.isStarted()){
                progressPercentage = feedUploadStatus.getUploadProgress();
            }

            uploadNotificationManager.showUploadInProgressNotification(progressPercentage, post);

            if (event.getEventCode() == ProgressEvent.STARTED_EVENT_CODE) {
                Log.d(TAG, String.format("Upload to Aws-S3 Started..."));
            }

            else if (event.getEventCode() == ProgressEvent.FAILED_EVENT_CODE) {
                Log.d(TAG, "Amazon upload failed. ["+event.toString()+"]");
                fileUploadStatus.markFailed();
                feedUploadStatus.markAmazonFailed();
                uploadNotificationManager.showUploadFailedNotification(post);
            }

            fileUploadStatus.addUploadedBytes(event.getBytesTransferred());
            notifyStatusChanged();
        }
    }
}
