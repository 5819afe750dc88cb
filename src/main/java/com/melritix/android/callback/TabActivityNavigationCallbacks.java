/*
 * Navigation requests that screens send to their tabbed host: show a user, take a photo, or show
 * the location of a feed post.
 */
package com.melritix.android.callback;

import com.melritix.android.model.domain.FeedPost;
import com.melritix.android.model.domain.GeneralUser;

public interface TabActivityNavigationCallbacks {

	void onViewUser(GeneralUser generalUser);

	void onTakePhoto();

	void onViewLocation(FeedPost feedPost);

}
