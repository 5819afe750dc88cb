/*
 * Reports whether the user chose to add a reward or cancelled adding one.
 */
package com.melritix.android.callback;

public interface SuggestRewardCallbacks {

	void onAddRewardClicked();

	void onCancelAddRewardClicked();
}
