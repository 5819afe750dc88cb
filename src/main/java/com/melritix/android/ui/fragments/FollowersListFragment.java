/*
 * Shows the users tied to a venue or a user: a venue's followers, the users someone follows, or
 * someone's followers. The choice comes from two flags plus a user id or a venue, read in onCreate
 * from the arguments or the saved state and written back in onSaveInstanceState. Each onStart
 * turns on the action bar progress indicator and sends one authenticated GET. Its listener
 * replaces the list and rebuilds the adapter, showing either the list or a no-content message
 * whose text depends on the following flag. Tapping a row opens that user's profile.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.UsersParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.User;
import com.melritix.android.model.domain.Venue;
import com.melritix.android.ui.adapter.FollowersAdapter;
import com.melritix.android.ui.widgets.NoContentLayout;
import com.melritix.android.util.ActivityNavUtils;
import com.melritix.android.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Show a list of {@link com.melritix.android.model.domain.User}s who are either following a given
 * {@link com.melritix.android.model.domain.Venue} or {@link com.melritix.android.model.domain.User},
 * or who are being followed by a given {@link com.melritix.android.model.domain.User}.
 * <p>
 * Use the {@link #newInstance} factory methods to create instances of this fragment.
 * </p>
 *
 */
public class FollowersListFragment extends BaseFragment implements NetworkComponent {

    /**
     * Bundle keys shared by the factory arguments and the saved instance state, so both paths read
     * the same names.
     */
    private static final String KEY_USER_ID = "key_user_id";
    private static final String KEY_IS_FOR_LOCATION = "key_is_for_location";
    private static final String KEY_IS_FOR_FOLLOWING = "key_is_for_following";
    private static final String KEY_VENUE = "key_venue";

    @InjectView(R.id.followers_list_view) ListView followersListView;
    @InjectView(R.id.followers_no_content) NoContentLayout noContentLayout;

    private String userId;
    private boolean isForLocation;
    private boolean isForFollowing;
    private Venue venue;

    private FollowersAdapter adapter;
    private List<User> followers = new ArrayList<>();

    /**
     * User-id variant; onCreate reads userId only when isForLocation is false, so this factory
     * pairs with isForLocation false.
     */
    public static FollowersListFragment newInstance(boolean isForLocation,
                                                    boolean isForFollowing,
                                                    String userId) {
        FollowersListFragment frag = new FollowersListFragment();

        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_FOR_LOCATION, isForLocation);
        args.putBoolean(KEY_IS_FOR_FOLLOWING, isForFollowing);
        args.putString(KEY_USER_ID, userId);

        frag.setArguments(args);

        return frag;
    }

    /**
     * Venue variant; onCreate reads the venue only when isForLocation is true, so this factory
     * pairs with isForLocation true.
     */
    public static FollowersListFragment newInstance(boolean isForLocation,
                                                    boolean isForFollowing,
                                                    Venue venue) {
        FollowersListFragment frag = new FollowersListFragment();

        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_FOR_LOCATION, isForLocation);
        args.putBoolean(KEY_IS_FOR_FOLLOWING, isForFollowing);
        args.putParcelable(KEY_VENUE, venue);

        frag.setArguments(args);

        return frag;
    }

    @SuppressWarnings("UnusedDeclaration")
    public FollowersListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation, values come from the factory arguments; after recreation, they come
        // from the bundle written by onSaveInstanceState.
        if(savedInstanceState == null){
            isForLocation = getArguments().getBoolean(KEY_IS_FOR_LOCATION);
            isForFollowing = getArguments().getBoolean(KEY_IS_FOR_FOLLOWING);
            if(isForLocation){
                venue = getArguments().getParcelable(KEY_VENUE);
            } else {
                userId = getArguments().getString(KEY_USER_ID);
            }
        } else{
            isForLocation = savedInstanceState.getBoolean(KEY_IS_FOR_LOCATION);
            isForFollowing = savedInstanceState.getBoolean(KEY_IS_FOR_FOLLOWING);
            // Both values are read back regardless of the flag; the one that was never set comes
            // back null.
            venue = savedInstanceState.getParcelable(KEY_VENUE);
            userId = savedInstanceState.getString(KEY_USER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title depends only on isForFollowing, so a venue list created with isForFollowing
        // true is still titled as following.
        if(isForFollowing){
            setTitle(getResources().getString(R.string.following_fragment_title));
        } else{
            setTitle(getResources().getString(R.string.followers_fragment_title));
        }
        View layout = inflater.inflate(R.layout.followers_list_fragment, null);

        return layout;
    }

    @Override public void onStart() {
        super.onStart();
        makeRequest();
    }

    /**
     * A fresh adapter is built on every response because the listener replaces the list object.
     * Example: an empty response with isForFollowing true hides the list and shows the
     * no-users-followed text.
     */
    private void updateView() {
        adapter = new FollowersAdapter(getActivity(),followers);
        followersListView.setAdapter(adapter);
        if(followers.size() > 0){
            followersListView.setVisibility(View.VISIBLE);
            noContentLayout.setVisibility(View.GONE);
        } else {
            followersListView.setVisibility(View.GONE);
            if(isForFollowing){
                noContentLayout.setText(getResources().getString(R.string.no_users_followed_message));
            } else{
                noContentLayout.setText(getResources().getString(R.string.no_followers_message));
            }
            noContentLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnItemClick(R.id.followers_list_view)
    public void onFollowerClick(int position) {
        // The position indexes the same list the adapter was built from, so rows and users line
        // up.
        User user = followers.get(position);
        ActivityNavUtils.viewUser(getActivity(),user.getId());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(KEY_VENUE, venue);
        outState.putString(KEY_USER_ID, userId);
        outState.putBoolean(KEY_IS_FOR_LOCATION, isForLocation);
        outState.putBoolean(KEY_IS_FOR_FOLLOWING, isForFollowing);
    }

    @Override
    protected void showProgress() {
        ((ActionBarActivity)getActivity()).setSupportProgressBarIndeterminateVisibility(true);
    }

    @Override
    protected void dismissProgress() {
        ((ActionBarActivity)getActivity()).setSupportProgressBarIndeterminateVisibility(false);
    }

    /**
     * isForLocation is checked first: when it is true, the venue followers URL is used whatever
     * isForFollowing holds; otherwise isForFollowing picks between the user's following and
     * followers URLs.
     */
    private void makeRequest(){
        showProgress();
        if(isForLocation){
            requestQueue.add(new ApiRequest<List<User>>(
                    Request.Method.GET,
                    Urls.getLocationFollowers(venue),
                    new FollowersListener(),
                    new UsersParser()
            ).withAuth());
        } else{
            if(isForFollowing){
                requestQueue.add(new ApiRequest<List<User>>(
                        Request.Method.GET,
                        Urls.getUserFollowing(userId),
                        new FollowersListener(),
                        new UsersParser()
                ).withAuth());
            } else {
                requestQueue.add(new ApiRequest<List<User>>(
                        Request.Method.GET,
                        Urls.getUserFollowers(userId),
                        new FollowersListener(),
                        new UsersParser()
                ).withAuth());
            }
        }
    }

    /**
     * Both paths turn off the action bar indicator; on error updateView is not called, so the
     * views keep their prior state.
     */
    private class FollowersListener implements RequestListener<List<User>> {

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(List<User> response) {
            dismissProgress();
            // Replaces the field with the parsed list rather than copying it, which is why
            // updateView builds a new adapter.
            FollowersListFragment.this.followers = response;
            updateView();
        }

    }

}
