/*
 * Declares the state needed to build a post before sending it: chosen image URIs, a location
 * picked from a suggestion or on a map, public or not, a comment, and recipient friends.
 * Implementations hold this state between calls. isComplete and getAsJsonObject read the gathered
 * draft, and clear discards it.
 */
package com.melritix.android.model;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.melritix.android.model.domain.DirectPostFriend;
import com.melritix.android.model.domain.GeoDetails;

import java.util.List;

public interface PostBuilderManager {

    boolean hasMultiplePhotos();

    boolean hasChosenImage();
    void addImage(Uri uri);
    void removeImage(Uri uri);
    List<Uri> getPostUris();
    Uri getFirstImage();

    boolean hasChosenLocation();
    void chooseSuggestedPlace(GeoDetails locationDetails);
    /**
     * Unlike chooseSuggestedPlace, this takes the exact map position and extra text alongside the
     * details.
     */
    void chooseLocationOnMap(GeoDetails details, LatLng position, String additionalDetails);
    LatLng getChosenLocation();
    String getLocationDisplayName();
    GeoDetails getGeoDetails();

    void setPublic(boolean isPublic);
    boolean isPublic();

    void addComment(String comment);
    String getPostComment();

    boolean hasChosenFriends();
    void addFriends(List<DirectPostFriend> friends);
    void removeFriend(DirectPostFriend friend);
    List<DirectPostFriend> getFriends();

    void clear();
    boolean isComplete();
    JsonObject getAsJsonObject();
}
