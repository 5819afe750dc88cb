/*
 * Builds a post-creation request body by copying the comment, location details, visibility flag
 * and friend list out of a PostBuilderManager once, at construction, so later changes to the
 * manager do not reach this object.
 */
package com.melritix.android.model.domain.request;

import com.melritix.android.model.PostBuilderManager;
import com.melritix.android.model.domain.DirectPostFriend;

import java.util.ArrayList;
import java.util.List;

public class RequestCreatePost {
    public String message;
    public String name;
    public String place_id;
    public double latitude;
    public double longitude;
    public String formatted_address;
    public List<RequestFriend> friends;
    public boolean isPublic;

    public RequestCreatePost(final PostBuilderManager manager) {
        friends = new ArrayList<>();

        // Post meta data
        message = manager.getPostComment();

        // Location data
        name = manager.getLocationDisplayName();
        // getGeoDetails() must return a non-null value with a non-null location here; its id,
        // coordinates and formatted address are each read with a separate call.
        place_id = manager.getGeoDetails().getId();
        latitude = manager.getGeoDetails().getLocation().getLatitude();
        longitude = manager.getGeoDetails().getLocation().getLongitude();
        formatted_address = manager.getGeoDetails().getFormattedAddress();

        // Friends
        for (DirectPostFriend postFriend : manager.getFriends()) {
            RequestFriend friend = new RequestFriend();
            // Each friend gets either user set, when isVisorUser() is true, or phone and name set;
            // the fields not chosen stay null.
            if (postFriend.isVisorUser()) {
                friend.user = postFriend.getContactData();
            } else {
                friend.phone = postFriend.getContactData();
                friend.name = postFriend.getDisplayName();
            }
            friends.add(friend);
        }

        isPublic = manager.isPublic();
    }

    public class RequestFriend {
        String user;
        String phone;
        String name;
    }
}
