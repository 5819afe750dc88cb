/*
 * Declares uploading a profile picture from a local URI, with the result reported to Listener
 * callbacks that can also be registered and unregistered.
 */
package com.melritix.android.model;

import android.net.Uri;

public interface UserProfilePictureUploader {
    void uploadPicture(Uri localAbsoluteUri, Listener callback);

    interface Listener {
        void onPictureUploadSuccess();
        void onPictureUploadError();
    }

    void register(Listener callback);
    void unregister(Listener callback);
}
