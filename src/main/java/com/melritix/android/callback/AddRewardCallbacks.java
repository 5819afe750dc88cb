package com.melritix.android.callback;

/**
 * Callback notified when a reward has been added.
 */
public interface AddRewardCallbacks {

	/**
	 * The count parameter is passed through as reported by the caller.
	 */
	void onRewardAddedSuccessfully(int count);
}
