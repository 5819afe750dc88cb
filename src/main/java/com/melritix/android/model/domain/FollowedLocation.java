/*
 * Gson fills googlePlaceId from the reply's "googlePlaceId" key, and the getter returns null when
 * that key is absent.
 */
package com.melritix.android.model.domain;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to following a location: the Google place id that is now followed.
 */
public class FollowedLocation {

    @SerializedName("googlePlaceId")
    private String googlePlaceId;

    public String getGooglePlaceId() {
        return googlePlaceId;
    }
}
