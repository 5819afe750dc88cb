/*
 * Uploads a profile photo in the background in three steps. It asks the API for an upload path and
 * storage credentials, sends the resized JPEG to an S3 bucket with public read access, then sends
 * the API the new picture path and stores the returned user through UserManager. A single-thread
 * executor runs each upload, so uploads queue up rather than overlap. The outcome goes to at most
 * one listener, which register and uploadPicture set and unregister clears. Callbacks are posted
 * through a Handler, so they run on that Handler's thread.
 */
package com.melritix.android.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.melritix.android.R;
import com.melritix.android.dependencies.SingletonQueue;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.http.request.RequestFuture;
import com.melritix.android.model.domain.AmazonUploadDetails;
import com.melritix.android.model.domain.User;
import com.melritix.android.util.PhotoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class DefaultUserProfilePictureUploader implements UserProfilePictureUploader {

    private static final String TAG = DefaultUserProfilePictureUploader.class.getSimpleName();

    @Inject
    Context context;
    @Inject
    UserManager userManager;
    @SingletonQueue
    @Inject
    RequestQueue requestQueue;

    private ExecutorService executorService;
    private Handler handler;
    /**
     * Only one listener is held at a time; a later uploadPicture or register replaces it, and
     * unregister clears it whatever argument is passed.
     */
    private UserProfilePictureUploader.Listener listener;
    
    public DefaultUserProfilePictureUploader() {
        executorService = Executors.newSingleThreadExecutor();
        // new Handler() binds to the looper of the constructing thread, so the instance must be
        // created on a thread that has one, and callbacks run there.
        handler = new Handler();
    }

    @Override
    public void uploadPicture(Uri imageUri, UserProfilePictureUploader.Listener listener) {
        this.listener = listener;
        // Returns at once; the upload runs later on the executor thread.
        executorService.submit(new UploadImageRunnable(imageUri));
    }

    @Override
    public void register(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void unregister(Listener listener) {
        this.listener = null;
    }

    private class UploadImageRunnable implements Runnable {
        private final Uri imageUri;
        public UploadImageRunnable(Uri imageUri) {
            this.imageUri = imageUri;
        }
        @Override
        public void run() {
            try {
                //First get details from Visor-API on how to upload
                RequestFuture<UploadData> beginUploadPictureFuture = RequestFuture.newFuture();
                requestQueue.add(new ApiRequest<UploadData>(Request.Method.GET, Urls.beginUploadProfilePicture(), beginUploadPictureFuture, new Parser(UploadData.class)).withAuth());
                // Blocks until the API answers; a failure throws into the catch below, which
                // reports an error.
                UploadData uploadDetails = beginUploadPictureFuture.get();

                // The image is prepared with the profile size limit, then JPEG-compressed at
                // quality 90.
                Bitmap bitmap = PhotoUtils.getPhotoForUpload(context, imageUri, PhotoUtils.SIZE_PROFILE);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                byte[] dataToUpload = bos.toByteArray();
                // The length of the compressed bytes becomes the S3 content length, so the
                // metadata and the stream agree.
                int noOfBytes = dataToUpload.length;

                ByteArrayInputStream bis = new ByteArrayInputStream(dataToUpload);

                Log.d(TAG, "Creating Aws-S3 Client...");
                // The credentials come from the API response, so each upload builds its own client
                // with the keys the server issued for it.
                AmazonS3Client s3Client = new AmazonS3Client(new BasicAWSCredentials(uploadDetails.upload.AWS_ACCESS_KEY_ID, uploadDetails.upload.AWS_ACCESS_KEY_SECRET));
                s3Client.setEndpoint(context.getString(R.string.s3_endpoint));
                ObjectMetadata metadata = new ObjectMetadata();
                // The content type is taken from the content resolver for the source Uri.
                metadata.setContentType(context.getContentResolver().getType(imageUri));
                metadata.setContentLength(noOfBytes);
                PutObjectRequest uploadRequest = new PutObjectRequest(uploadDetails.upload.bucket,
                        uploadDetails.path,
                        bis,
                        metadata);
                // PublicRead lets the stored picture be fetched without credentials.
                uploadRequest.setCannedAcl(CannedAccessControlList.PublicRead);
                Log.d(TAG, "Starting Aws-S3 upload of size : " + noOfBytes + "bytes...");
                s3Client.putObject(uploadRequest);

                Log.d(TAG, "Aws-S3 upload complete. Mark profile picture uploaded on VisorAPI...");
                RequestFuture<User> userUpdateFuture = RequestFuture.newFuture();
                // Sends the S3 object key as the picture parameter, and the API answers with the
                // updated user.
                requestQueue.add(new ApiRequest<User>(Request.Method.POST, Urls.updateUser(), userUpdateFuture, new Parser(User.class)).withParam("picture", uploadDetails.path).withAuth());
                User updatedUser = userUpdateFuture.get();
                Log.d(TAG, "User updated on Visor API");
                // Stores the user and clears UserManager's cached copy, so later reads see the new
                // picture.
                userManager.updateUserData(updatedUser);
                // Skips posting entirely when no listener is registered at this point.
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener may have unregistered before this runs
                            if (listener != null) {
                                listener.onPictureUploadSuccess();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // A failure at any step, whether network, image preparation or S3, ends here and
                // is reported as one error callback.
                e.printStackTrace();
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onPictureUploadError();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Holds the begin-upload response: path is the object key, which is later sent back to the
     * API, and upload carries the bucket and the credentials.
     */
    private class UploadData {
        String path;
        AmazonUploadDetails upload;
    }
}
