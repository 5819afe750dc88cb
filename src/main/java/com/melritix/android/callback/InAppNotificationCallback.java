/*
 * Lets an in-app notification ask its host to open it with its Bundle data, or to dismiss it.
 */
package com.melritix.android.callback;

import android.os.Bundle;

public interface InAppNotificationCallback {

	void openNotification(Bundle data);
	
	void dismissNotification();
}
