package com.melritix.android.callback;

/**
 * <p>Used by the activity screens to communicate new updates on a {@link com.melritix.android.model.domain.VisorJob}</p>
 */
public interface ActivityJobUpdatesCallback extends JobUpdatesCallback {

	/**
	 * Called when a job photo had been submitted.
	 */
	void onPhotoSubmitted();
}
