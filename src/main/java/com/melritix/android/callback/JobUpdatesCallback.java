package com.melritix.android.callback;

import com.melritix.android.model.domain.VisorJob;

/**
 * <p>Used by the different screens to communicate new updates on a {@link VisorJob}</p>
 *
 * Simple interface used to received notification of a updated job
 *
 */
public interface JobUpdatesCallback {

	/**
	 * Used to notify listeners that a job has been updated
	 * @param updatedJob the updated job object
	 */
	void onJobUpdated(VisorJob updatedJob);
}
