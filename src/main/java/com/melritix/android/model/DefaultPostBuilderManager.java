/*
 * Collects the parts of a draft post: image Uris, a comment, friends to post to directly, a
 * location and a public flag. The post counts as complete once it has a location and at least one
 * image. The location comes either from a suggested place or from a pin on the map, and
 * hasPinnedLocation picks which one getLocationDisplayName and getChosenLocation read.
 * getAsJsonObject serializes the draft through RequestCreatePost and then adds the location's
 * components as flat string properties, and clear resets everything for the next post.
 */
package com.melritix.android.model;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melritix.android.model.domain.DirectPostFriend;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.model.domain.request.RequestCreatePost;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DefaultPostBuilderManager implements PostBuilderManager {
    private String postComment = null;
    private List<DirectPostFriend> directPostFriends;
    private List<Uri> postUris;

    private GeoDetails geoDetails = null;
    private LatLng pinnedLocation;
    /**
     * When true, the display name and coordinates come from newPlaceName and pinnedLocation rather
     * than from geoDetails.
     */
    protected boolean hasPinnedLocation = false; //true for user pinned location
    private String newPlaceName;

    private boolean isPublic = true;

    @Inject
    public DefaultPostBuilderManager() {
        directPostFriends = new ArrayList<>();
        postUris = new ArrayList<>();
    }

    /**
     * If no location has been chosen, geoDetails is null and this throws NullPointerException, so
     * callers check hasChosenLocation first.
     */
    @Override
    public String getLocationDisplayName() {
        if(hasPinnedLocation) {
            return newPlaceName;
        }
        return geoDetails.getName();
    }

    @Override
    public GeoDetails getGeoDetails() {
        return geoDetails;
    }

    @Override
    public void addImage(Uri imageUri) {
        postUris.add(imageUri);
    }

    /**
     * List.remove(Object) drops only the first equal Uri, and an absent Uri leaves the list
     * unchanged.
     */
    @Override
    public void removeImage(Uri imageUri) {
        postUris.remove(imageUri);
    }

    @Override
    public void addComment(String postComment) {
        this.postComment = postComment;
    }

    @Override
    public void chooseSuggestedPlace(GeoDetails suggestedPlace) {
        geoDetails = suggestedPlace;
        hasPinnedLocation = false;
        pinnedLocation = null;
    }

    /**
     * geoDetails is stored for a pinned place too, so hasChosenLocation turns true and
     * getAsJsonObject still has components to add.
     */
    @Override
    public void chooseLocationOnMap(GeoDetails geoDetails, LatLng position, String name) {
        this.geoDetails = geoDetails;
        hasPinnedLocation = true;
        pinnedLocation = position;
        newPlaceName = name;
    }

    @Override
    public boolean hasChosenLocation() {
        return geoDetails != null;
    }

    @Override
    public boolean hasChosenImage() {
        return postUris.size() > 0;
    }

    @Override
    public boolean isComplete() {
        return hasChosenLocation() && hasChosenImage();
    }

    /**
     * Returns a new LatLng rather than the stored pin, and it has the same precondition as
     * getLocationDisplayName: with nothing chosen, geoDetails.getLocation() throws.
     */
    @Override
    public LatLng getChosenLocation() {
        if(hasPinnedLocation) {
            return new LatLng(pinnedLocation.latitude, pinnedLocation.longitude);
        }
        return new LatLng(geoDetails.getLocation().getLatitude(), geoDetails.getLocation().getLongitude());
    }

    @Override
    public List<DirectPostFriend> getFriends() {
        return directPostFriends;
    }

    /**
     * Replaces the selection instead of appending to it, and keeps the same list object, so a list
     * obtained earlier from getFriends shows the new contents.
     */
    @Override
    public void addFriends(List<DirectPostFriend> directPostFriends) {
        this.directPostFriends.clear();
        this.directPostFriends.addAll(directPostFriends);
    }


    @Override
    public List<Uri> getPostUris() {
        return postUris;
    }

    @Override
    public String getPostComment() {
        return postComment;
    }

    /**
     * Returns null instead of throwing when no image has been added.
     */
    @Override
    public Uri getFirstImage() {
        if(postUris.size() > 0){
            return postUris.get(0);
        }
        return null;
    }

    @Override
    public boolean hasMultiplePhotos() {
        return postUris.size() > 1;
    }

    @Override
    public boolean hasChosenFriends() {
        return directPostFriends.size() > 0;
    }

    @Override
    public void removeFriend(DirectPostFriend directPostFriend) {
        directPostFriends.remove(directPostFriend);
    }

    /**
     * Fresh lists are assigned, so lists handed out earlier by getPostUris or getFriends keep
     * their old contents. pinnedLocation and newPlaceName are left as they are, but with
     * hasPinnedLocation false they are not read until the next chooseLocationOnMap overwrites
     * them.
     */
    @Override
    public void clear() {
        postUris = new ArrayList<>();
        directPostFriends = new ArrayList<>();
        geoDetails = null;
        hasPinnedLocation = false;
        postComment = null;
        isPublic = true;
    }

    @Override
    public boolean isPublic() {
        return isPublic;
    }

    @Override
    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    /**
     * A location must be chosen first, because getGeoDetails() is dereferenced. addProperty
     * replaces an existing member, so a component key that matches a field of RequestCreatePost
     * overrides it. For example, components {"city"→"X"} end up as a top-level "city":"X".
     */
    @Override
    public JsonObject getAsJsonObject(){
        JsonElement rootChild = new Gson().toJsonTree(new RequestCreatePost(this));
        JsonObject requestData = rootChild.getAsJsonObject();

        for(Map.Entry<String,String> entry : getGeoDetails().getComponents().entrySet()) {
            requestData.addProperty(entry.getKey(), entry.getValue());
        }

        return requestData;
    }
}
