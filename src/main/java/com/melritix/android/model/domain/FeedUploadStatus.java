/*
 * Tracks one multi-file upload: an ordered list of file Uris, a per-Uri AmazonUploadStatus map
 * built from that list, a set of action names to run afterwards, and an overall Status that
 * callers move with started, the mark methods and retry. getUploadProgress sums the per-file
 * statuses into one percentage. The getters hand out the internal collections themselves, so
 * changes made through them alter this status.
 */
package com.melritix.android.model.domain;

import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class FeedUploadStatus {

	private static final String TAG = FeedUploadStatus.class.getSimpleName();

    /**
     * Lifecycle states; retry moves a failed state back to the state before the step that failed.
     */
    public enum Status {
        INITIALIZED,
        STARTED,
		AMAZON_UPLOADED,
		AMAZON_FAILED,
		VISOR_FAILED,
		VISOR_DONE,
		UNKNOWN;
    };
	
	/**
	 * Uploading files so far.
	 */
	LinkedList<Uri> uploadingFiles;
	
	@SuppressWarnings("unused")
	Status status;
	
	/**
	 * Files upload status.
	 */

    Map<Uri, AmazonUploadStatus> uploadFilesStatus;

    /**
     * A set, so an action name added twice is kept once.
     */
    Set<String> postUploadActions;
	
	/**
	 * Amazon upload.
	 */
	AmazonUploadDetails upload;

	
	/**
	 * Used only by unknown(): the collections start empty and upload stays null.
	 */
	private FeedUploadStatus() {
		uploadingFiles = new LinkedList<Uri>();
        uploadFilesStatus = new HashMap<Uri, AmazonUploadStatus>();
        postUploadActions = new HashSet<String>();
		status = Status.INITIALIZED;
	}


	
	public FeedUploadStatus(AmazonUploadDetails upload, Collection<Uri> paths, Collection<String> postUploadActions) {
		
		uploadingFiles = new LinkedList<Uri>();
        uploadFilesStatus = new HashMap<Uri, AmazonUploadStatus>();
        this.postUploadActions = new HashSet<String>();

		this.upload = upload;
		
		// Duplicate Uris stay in the list but share one map entry, so progress counts each
		// distinct file once.
		uploadingFiles.addAll(paths);

        for (Uri uri : uploadingFiles) {
            uploadFilesStatus.put(uri, new AmazonUploadStatus(uri));
        }

        this.postUploadActions.addAll(postUploadActions);

		status = Status.INITIALIZED;
	}

	public static FeedUploadStatus unknown() {
		FeedUploadStatus feedUploadStatus = new FeedUploadStatus();
		feedUploadStatus.status = Status.UNKNOWN;
		return feedUploadStatus;
	}


    public FeedUploadStatus(AmazonUploadDetails upload, Collection<Uri> paths) {
        this(upload, paths, new ArrayList<String>());
    }

    public void addPostUploadActions(Collection<String> newActions) {
        this.postUploadActions.addAll(newActions);
    }


    public Set<String> getPostUploadActions() {
        return postUploadActions;
    }

    /**
     * Get the Amazon Upload description.
     * @return AmazonUpload
     */
	public AmazonUploadDetails getUpload() {
		return upload;
	}

    /**
     * Retry the failed upload.
     * if the failure happened on Amazon side will retry to upload to Amazon.
     * if the failure happened on Visor side will retry to update Visor with
     * uploaded Amazon location.
     */
    public void retry() {
        if (status == Status.AMAZON_FAILED) {
            status = Status.INITIALIZED;
        } else if (status == Status.VISOR_FAILED) {
            status = Status.AMAZON_UPLOADED;
        } else {
            // Any other state is left unchanged and only logged.
            Log.w(TAG, "Attempting to retry an upload in state " + status);
        }
    }
	
	public Status getStatus() {
		return status;
	}
	
	/**
	 * pos indexes the list in the order the paths were given; an index out of range throws
	 * IndexOutOfBoundsException.
	 */
	public Uri getUploadingFile(int pos) {
		return uploadingFiles.get(pos);
	}

    public AmazonUploadStatus getAwsUploadStatus(Uri path) {
        return uploadFilesStatus.get(path);
    }

	public AmazonUploadStatus getAwsUploadStatus(int pos) {
        Uri path = uploadingFiles.get(pos);
		return uploadFilesStatus.get(path);
	}

    public LinkedList<Uri> getUploadingFiles() {
        return uploadingFiles;
    }

    public boolean isFailed() {
		return status == Status.AMAZON_FAILED || status == Status.VISOR_FAILED;
	}

    public boolean isStarted() {
        return status == Status.STARTED;
    }

    public void started() {
        status = Status.STARTED;
    }

    public void markAmazonFailed() {
        status = Status.AMAZON_FAILED;
    }

	public void markVisorFailed(){
		status = Status.VISOR_FAILED;
	}

    public void markVisorComplete() {
        status = Status.VISOR_DONE;
    }



	/**
	 * Calculate the progress of uploading process.
	 * Returned value is in percents.
	 */
	public int getUploadProgress() {

	    // Needs at least one file; on an empty list get(0) throws IndexOutOfBoundsException.
	    AmazonUploadStatus amazonUploadStatus = getAwsUploadStatus(0);
        long uploadSizePerItem = amazonUploadStatus.getUploadTotalSize();

		float uploadSize = 0;
		
		int uploadedSoFar = 0;

        for (AmazonUploadStatus uploadStatus : uploadFilesStatus.values()) {
            uploadedSoFar += uploadStatus.getUploadedSoFar();
            // A file that has not started yet counts at the first file's size.
            uploadSize += uploadStatus.getUploadTotalSize() > 0 ? uploadStatus.getUploadTotalSize() : uploadSizePerItem;
        }
		
		// Example: totals of 1000 and 0 with 500 uploaded give uploadSize 2000, then 2000/500 = 4
		// and 100/4 = 25. With nothing uploaded the float division gives Infinity or NaN, and both
		// cast to 0.
		return (int)(100f/(uploadSize/uploadedSoFar));
	}
}
