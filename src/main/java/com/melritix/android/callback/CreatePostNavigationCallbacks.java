/*
 * Navigation hooks for post creation: a place was picked, or the given fragment asks to add a new
 * place.
 */
package com.melritix.android.callback;

import android.support.v4.app.Fragment;

public interface CreatePostNavigationCallbacks {

	void onPlaceSelected();
	
	void onClickAddNewPlace(Fragment fragment);
}
