/*
 * Shows a user's profile as a feed list topped by a header holding the user's stats. On the
 * logged-in user's own profile it also shows a balance badge and a settings entry. userId arrives
 * via arguments. Stats requests go out from onStart and onResume. ProfileStatsListener stores the
 * response in userProfile, and updateView pushes it into the header built in onPreSetAdapter. For
 * the own account, onResume first reloads the user: its listener updates UserManager, asks for
 * stats again and refreshes the badge. Follow and unfollow requests adjust the shown follower
 * count locally once the server answers.
 */
package com.melritix.android.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.activity.BallanceActivity;
import com.melritix.android.activity.EditProfileActivity;
import com.melritix.android.activity.FollowersActivity;
import com.melritix.android.activity.FollowingActivity;
import com.melritix.android.activity.SettingsActivity;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.FeedItem;
import com.melritix.android.model.domain.GeneralUser;
import com.melritix.android.model.domain.User;
import com.melritix.android.model.domain.UserWithStats;
import com.melritix.android.ui.widgets.UserHeaderLayout;
import com.melritix.android.util.ErrorUtils;

import javax.inject.Inject;

public class UserDetailsFragment extends BaseFeedListFragment implements UserHeaderLayout.FollowStateChangeListener,
        UserHeaderLayout.TouchListener {

    private static final String KEY_USER_ID = "key_user_id";

    private String userId;
    /**
     * Decided once in onCreate by comparing userId with the logged-in user's id. It gates the
     * badge, the settings item and the reload path.
     */
    private boolean isPersonalAccount;

    /**
     * Null until the first stats response arrives. updateView does nothing while it is null.
     */
    private UserWithStats userProfile;
    private UserHeaderLayout userHeaderLayout;
    @Inject
    UserManager userManager;

    /**
     * Set only in onPrepareOptionsMenu, so it is null before the menu is prepared, which is why
     * refreshAmountBadge checks it.
     */
    private TextView actionBallance;

    public static UserDetailsFragment newInstance(String userId) {
        UserDetailsFragment frag = new UserDetailsFragment();

        Bundle args = new Bundle();
        args.putString(KEY_USER_ID, userId);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // userManager must already be injected and hold a user here, or the comparison throws.
        userId = getArguments().getString(KEY_USER_ID);
        //if the profile is the logged user
        isPersonalAccount = userManager.getUser().getId().equals(userId);
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(true);

        // Own account: the stats request is chained after the user reload. Other users get the
        // stats request at once. Together with onStart, this means a fresh start sends two stats
        // requests.
        if (isPersonalAccount) {
            refreshAccountData();
        } else {

            analytics.trackScreenView("User");
            requestProfileHeaderUpdate();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        requestProfileHeaderUpdate();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_ballance, menu);
        // Shown here unconditionally and then hidden again in onPrepareOptionsMenu for other
        // users' profiles.
        menu.findItem(R.id.action_ballance).setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final MenuItem ballanceItem = menu.findItem(R.id.action_ballance);
        ballanceItem.setVisible(isPersonalAccount);

        // The balance item uses a custom action view, whose clicks do not reach
        // onOptionsItemSelected by themselves. The listener forwards them so the item still opens
        // the balance screen.
        ViewGroup actionView = (ViewGroup) ballanceItem.getActionView();
        actionBallance = (TextView) actionView.findViewById(R.id.action_ballance_text);

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailsFragment.this.onOptionsItemSelected(ballanceItem);
            }
        });

        refreshAmountBadge();

        menu.findItem(R.id.action_settings).setVisible(isPersonalAccount);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_ballance:
                intent = new Intent(getActivity(), BallanceActivity.class);
                getActivity().startActivity(intent);
                result = true;
                break;
            case R.id.action_settings:
                intent = new Intent(getActivity(), SettingsActivity.class);
                getActivity().startActivity(intent);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onUserClicked(GeneralUser user) {
        // Tapping the profile's own user in the feed does nothing instead of reopening the same
        // profile.
        if (!user.getId().equals(userId)) {
            super.onUserClicked(user);
        }
    }

    /**
     * Fetches the logged-in user by id. GetUserProfileListener then stores it and chains the stats
     * and badge updates.
     */
    void refreshAccountData() {
        getRequestQueue().add(new ApiRequest<User>(Request.Method.GET, Urls.getUserById(userManager.getUser().getId()),
                new GetUserProfileListener(), new Parser<User>(User.class)).withAuth());
    }

    @Override
    public void setTouchState(boolean touchState) {
        setRefreshEnable(touchState);
    }


    private void refreshAmountBadge() {
        if (actionBallance != null) {
            actionBallance.setVisibility(View.VISIBLE);
            // The balance is divided by 100 and shown with two decimals, so 1234 becomes "$
            // 12.34".
            actionBallance.setText(String.format("$ %.2f", ((float) userManager.getUser().getAcc().getBalance() / 100)));
        }
    }

    @Override
    public void onPreSetAdapter(RecyclerView listView) {
        super.onPreSetAdapter(listView);

        // A new header is built each time an adapter is set. updateView fills it at once if stats
        // have already arrived.
        userHeaderLayout = new UserHeaderLayout(getActivity());
        userHeaderLayout.setFollowListener(this);
        userHeaderLayout.setTouchListener(this);
        adapter.setHeaderView(userHeaderLayout);

        updateView();
    }

    private void updateView() {
        if (userProfile != null) {
            setTitle(userProfile.getUser().getUserName());
            // The second argument is true exactly when the profile shown is the logged-in user's.
            userHeaderLayout.updateUserInfo(userProfile, (userManager.getUser().getId().equals(userId))? true : false);
        }
    }

    @Override
    public String getOlderFeedItemsUrl(FeedItem lastFeedItem) {
        return Urls.getUserOlderFeedItems(userId, lastFeedItem.getId());
    }

    @Override
    public String getFeedItemsUrl() {
        return Urls.getUserFeedItems(userId);
    }

    private void requestProfileHeaderUpdate() {
        getRequestQueue().add(new ApiRequest<UserWithStats>(Request.Method.GET, Urls.getUserProfileStats(userId),
                new ProfileStatsListener(), new Parser<UserWithStats>(UserWithStats.class)).withAuth());
    }

    @Override
    public void followUser(UserWithStats currentUser, boolean personalProfile) {
        // Follow and unfollow are both GET requests that differ only in the boolean in the URL.
        // NoOpParser discards the response body.
        getRequestQueue().add(new ApiRequest<>(Request.Method.GET,
                Urls.getUserFollow(currentUser.getUser().getId(), true),
                new FollowListener(currentUser, personalProfile, true), new NoOpParser()).withAuth());
    }

    @Override
    public void unfollowUser(UserWithStats currentUser, boolean personalProfile) {
        getRequestQueue().add(new ApiRequest<>(Request.Method.GET,
                Urls.getUserFollow(currentUser.getUser().getId(), false),
                new FollowListener(currentUser, personalProfile, false), new NoOpParser()).withAuth());
    }

    @Override
    public void onEditClicked() {
        Intent intent = new Intent(getActivity(), EditProfileActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClickFollowers() {
        startActivity(FollowersActivity.newIntent(getActivity(), userId, false));
    }

    @Override
    public void onClickFollowing() {
        startActivity(FollowingActivity.newIntent(getActivity(), userId));
    }

    private class GetUserProfileListener implements RequestListener<User> {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(User response) {
            userManager.updateUserData(response);

            // Stats are re-requested after the user data is stored, and the badge is redrawn from
            // the updated UserManager.
            requestProfileHeaderUpdate();
            UserDetailsFragment.this.refreshAmountBadge();
        }
    }

    private class ProfileStatsListener implements RequestListener<UserWithStats> {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(UserWithStats response) {
            userProfile = response;
            updateView();
        }
    }

    /**
     * Carries the user and the direction of the follow request, so the success callback knows how
     * to adjust the counts.
     */
    private class FollowListener implements RequestListener<Object> {
        private boolean isChecked;
        private UserWithStats currentUser;
        private boolean isPersonalProfile;

        public FollowListener(UserWithStats currentUser, boolean isPersonalProfile, boolean checked) {
            this.isChecked = checked;
            this.currentUser = currentUser;
            this.isPersonalProfile = isPersonalProfile;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(Object response) {
            // The follower count is adjusted locally rather than refetched: 10 followers become 11
            // after a follow and 9 after an unfollow. The following flag is set to the request's
            // direction.
            currentUser.getStats().setFollowers(isChecked ? currentUser.getStats().getFollowers() + 1 : currentUser.getStats().getFollowers() - 1);
            currentUser.getStats().setFollowing(isChecked);

            // Relies on userHeaderLayout having been created in onPreSetAdapter before the
            // response arrives.
            userHeaderLayout.updateUserInfo(currentUser, isPersonalProfile);
        }
    }
}
