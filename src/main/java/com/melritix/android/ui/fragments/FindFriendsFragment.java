/*
 * Shows a three-group expandable list of ways to find people: fixed options for contacts, invites
 * and Facebook, then suggested users, then suggested locations. Each onStart sends two
 * authenticated GET requests, and their listeners copy the results into the two list fields, set a
 * per-request loaded flag and call updateView. updateView hands both lists to the adapter and
 * shows the list only once both flags are set, keeping the spinner up until then. Child taps are
 * dispatched by group index to other activities or detail screens, and the adapter calls back into
 * the follow and unfollow methods, which send fire-and-forget requests that only report errors.
 */
package com.melritix.android.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.activity.ContactsActivity;
import com.melritix.android.activity.FacebookFriendsActivity;
import com.melritix.android.activity.InviteContactsActivity;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.FeaturedLocationParser;
import com.melritix.android.http.parser.FriendsParser;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.FeaturedLocation;
import com.melritix.android.model.domain.Friend;
import com.melritix.android.model.domain.GeneralUser;
import com.melritix.android.ui.adapter.FindFriendsAdapter;
import com.melritix.android.util.ActivityNavUtils;
import com.melritix.android.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

public class FindFriendsFragment extends BaseFragment implements NetworkComponent,
        ExpandableListView.OnChildClickListener, FindFriendsAdapter.OnFindFriendsInteractionListener {

    /**
     * Tag for debug logging, taken from the runtime class name so a subclass logs under its own
     * name.
     */
    private final String TAG = getClass().getSimpleName();

    @InjectView(R.id.find_friends_list)
    ExpandableListView findFriendsList;
    @InjectView(R.id.find_friends_progress_bar)
    ProgressBar progress;

    /**
     * These two lists are created once and only cleared and refilled by the listeners, so the
     * adapter keeps seeing the same instances it was given.
     */
    private List<GeneralUser> featuredUsers = new ArrayList<>();
    private List<FeaturedLocation> featuredLocations = new ArrayList<>();

    /**
     * The flags are only ever set to true, so after the first load a later onStart refetch leaves
     * the list visible instead of showing the spinner again.
     */
    private boolean areFeaturedUsersLoaded = false;
    private boolean areFeaturedLocationsLoaded = false;

    private FindFriendsAdapter adapter;

    /**
     * Child indexes inside group 0 (the recommendation options), compared against childPosition in
     * onChildClick.
     */
    public static final int CONTACTS_ITEM_POSITION = 0;
    public static final int INVITE_CONTACTS_ITEM_POSITION = 1;
    public static final int FACEBOOK_ITEM_POSITION = 2;


    @SuppressWarnings("UnusedDeclaration")
    public FindFriendsFragment() {
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_friends, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new FindFriendsAdapter(getActivity(), this);
        // Removes the default expand and collapse arrow from group headers.
        findFriendsList.setGroupIndicator(null);
        findFriendsList.setAdapter(adapter);
        findFriendsList.setOnChildClickListener(this);
        // Returning true consumes every group-header tap, so a tap cannot collapse or expand a
        // group.
        findFriendsList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // Runs once with whatever the lists hold now; on a first start both flags are false, so
        // the spinner shows until both requests answer.
        updateView();
    }

    /**
     * Shared refresh step, called here and by both load listeners. Example: users have arrived but
     * locations are pending, so the first flag is true and the second false, and the spinner stays
     * while the adapter already holds the users.
     */
    private void updateView() {
        adapter.setFeaturedUsers(featuredUsers);
        adapter.setFeaturedLocations(featuredLocations);
        if (areFeaturedUsersLoaded && areFeaturedLocationsLoaded) {
            progress.setVisibility(View.GONE);
            findFriendsList.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.VISIBLE);
            findFriendsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both requests go out on every start, in parallel and with no ordering between their
        // answers; either listener may finish first.
        loadFeaturedUsers();
        loadFeaturedLocations();
    }

    private void loadFeaturedUsers() {
        getRequestQueue().add(new ApiRequest<List<Friend>>(
                Request.Method.GET,
                Urls.getSuggestedUsers(),
                new FeaturedUsersListener(),
                new FriendsParser()
        ).withAuth());
    }

    private void loadFeaturedLocations() {
        getRequestQueue().add(new ApiRequest<List<FeaturedLocation>>(
                Request.Method.GET,
                Urls.getSuggestedLocations(),
                new FeaturedLocationsListener(),
                new FeaturedLocationParser()
        ).withAuth());
    }

    private void seeFacebookFriendsOnVisor() {
        startActivity(new Intent(getActivity(), FacebookFriendsActivity.class));
        analytics.track("Invite", "FindFacebookFriends", "open");
    }

    private void seeContactsOnVisor() {
        startActivity(new Intent(getActivity(), ContactsActivity.class));
        analytics.track("Invite", "FindContacts", "open");
    }

    private void inviteContactsOnVisor() {
        startActivity(new Intent(getActivity(), InviteContactsActivity.class));
        analytics.track("Invite", "InviteContacts", "open");
    }

    private void seeFeaturedUser(GeneralUser user) {
        ActivityNavUtils.viewUser(getActivity(), user);
    }

    private void seeFeaturedLocation(FeaturedLocation location) {
        ActivityNavUtils.viewLocationPreview(getActivity(), location.getGooglePlaceId());
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        // Group indexes follow the order of the case labels below; any other group index falls to
        // the default and does nothing.
        switch (groupPosition) {
            // Recommendation options
            case 0:
                // Only indexes 0 and 2 are matched explicitly; every other child index, including
                // INVITE_CONTACTS_ITEM_POSITION (1), takes the invite branch.
                if(childPosition == CONTACTS_ITEM_POSITION){
                    seeContactsOnVisor();
                } else if(childPosition == FACEBOOK_ITEM_POSITION){
                    seeFacebookFriendsOnVisor();
                } else {
                    inviteContactsOnVisor();
                }
               break;

            // Suggested users
            case 1:
                // The cast relies on the adapter returning a GeneralUser for children of group 1;
                // group 2 likewise needs FeaturedLocation.
                seeFeaturedUser((GeneralUser) adapter.getChild(groupPosition, childPosition));
               break;

            // Suggested locations
            case 2:
                seeFeaturedLocation((FeaturedLocation) adapter.getChild(groupPosition, childPosition));
               break;

            default:
               break;
       }

        return false;
    }

    @Override
    public void onFollowFeaturedUser(GeneralUser user) {
        // The analytics event is recorded only on follow; the unfollow methods send the request
        // without tracking.
        analytics.track("Invite", "FeaturedUser", "Follow");
        // Follow and unfollow of a user use the same URL builder with the boolean as the only
        // difference (true here, false below); no local list or flag is updated, so any on-screen
        // state change is left to the adapter.
        getRequestQueue().add(new ApiRequest<Object>(
                Request.Method.GET,
                Urls.getUserFollow(user.getId(), true),
                new FollowListener(),
                new NoOpParser()
        ).withAuth());
    }

    @Override
    public void onUnfollowFeaturedUser(GeneralUser user) {
        getRequestQueue().add(new ApiRequest<Object>(
                Request.Method.GET,
                Urls.getUserFollow(user.getId(), false),
                new FollowListener(),
                new NoOpParser()
        ).withAuth());
    }

    @Override
    public void onFollowFeaturedLocation(FeaturedLocation location) {
        analytics.track("Invite", "FeaturedLocation", "Follow");
        getRequestQueue().add(new ApiRequest<Object>(
                Request.Method.GET,
                Urls.followLocation(location.getGooglePlaceId()),
                new FollowListener(),
                new NoOpParser()
        ).withAuth());
    }

    @Override
    public void onUnfollowFeaturedLocation(FeaturedLocation location) {
        getRequestQueue().add(new ApiRequest<Object>(
                Request.Method.GET,
                Urls.unfollowLocation(location.getGooglePlaceId()),
                new FollowListener(),
                new NoOpParser()
        ).withAuth());
    }

    /**
     * Shared by all four follow and unfollow requests; the NoOpParser result is ignored and only
     * failures reach the user.
     */
    private class FollowListener implements RequestListener<Object> {

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(Object response) {
            // Nothing to do here.
        }

    }

    public class FeaturedUsersListener implements RequestListener<List<Friend>> {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Marked loaded before the error is shown, and the view is refreshed so the flag takes
            // effect at once.
            areFeaturedUsersLoaded = true;
            // The lists keep their previous contents on failure, so updateView redraws whatever
            // was loaded before.
            ErrorUtils.showErrorMsg(getActivity(), error);
            updateView();
        }

        @Override
        public void onResponse(List<Friend> response) {
            areFeaturedUsersLoaded = true;
            Log.d(TAG, String.format("Received %s featured users...", response.size()));
            // Clearing and refilling the existing list, rather than replacing the field, keeps the
            // instance shared with the adapter and the fragment in step.
            featuredUsers.clear();
            featuredUsers.addAll(response);
            updateView();
        }

    }

    public class FeaturedLocationsListener implements RequestListener<List<FeaturedLocation>> {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Same handling as the users listener: without setting this flag the spinner would
            // never hide after a failed location request.
            areFeaturedLocationsLoaded = true;
            ErrorUtils.showErrorMsg(getActivity(), error);
            updateView();
        }

        @Override
        public void onResponse(List<FeaturedLocation> response) {
            areFeaturedLocationsLoaded = true;
            Log.d(TAG, String.format("Received %s featured locations...", response.size()));
            featuredLocations.clear();
            featuredLocations.addAll(response);
            updateView();
        }

    }

}
