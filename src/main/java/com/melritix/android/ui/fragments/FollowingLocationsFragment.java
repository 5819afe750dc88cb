/*
 * Lists the venues followed by the user whose id comes from the factory arguments. Each onStart
 * sends one authenticated GET, and the listener swaps in the returned list and rebuilds the
 * adapter, showing either the list or a no-content layout. Tapping a row opens the venue's preview
 * by its Google Place id, and failures only show an error message.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.VenueParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.Venue;
import com.melritix.android.ui.adapter.FollowingLocationsAdapter;
import com.melritix.android.util.ActivityNavUtils;
import com.melritix.android.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Show a list of {@link com.melritix.android.model.domain.Venue}s followed by a given
 * {@link com.melritix.android.model.domain.User}.
 * <p>
 * Use the {@link #newInstance} factory method to create instances of this fragment.
 * </p>
 *
 */
public class FollowingLocationsFragment extends BaseFragment implements NetworkComponent {

    /**
     * Argument key for the user id, written by newInstance and read in onCreate.
     */
    private static final String KEY_USER_ID = "key_user_id";

    @InjectView(R.id.following_list_view) ListView followersListView;
    @InjectView(R.id.following_no_content) LinearLayout noContentLayout;

    private String userId;

    FollowingLocationsAdapter adapter;
    private List<Venue> locations = new ArrayList<>();

    public static FollowingLocationsFragment newInstance(String userId) {
        FollowingLocationsFragment frag = new FollowingLocationsFragment();

        Bundle args = new Bundle();
        args.putString(KEY_USER_ID, userId);

        frag.setArguments(args);

        return frag;
    }

    @SuppressWarnings("UnusedDeclaration")
    public FollowingLocationsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment arguments are kept across recreation by the framework, so reading them on every
        // onCreate also restores userId after a configuration change.
        userId = getArguments().getString(KEY_USER_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.following_list_fragment, null);

        return layout;
    }

    @Override public void onStart() {
        super.onStart();
        makeRequest();
    }

    /**
     * A new adapter is built each time because the listener replaces the list object; an empty
     * result hides the list and shows the no-content layout.
     */
    private void updateView() {
        adapter = new FollowingLocationsAdapter(getActivity(), locations);
        followersListView.setAdapter(adapter);
        if(locations.size() > 0){
            followersListView.setVisibility(View.VISIBLE);
            noContentLayout.setVisibility(View.GONE);
        } else {
            followersListView.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnItemClick(R.id.following_list_view)
    public void onFollowedLocationClick(int position) {
        // The position indexes the list most recently passed to the adapter.
        Venue location = locations.get(position);
        ActivityNavUtils.viewLocationPreview(getActivity(),location.getGooglePlaceId());
    }

    @Override
    protected void showProgress() {
        ((ActionBarActivity)getActivity()).setSupportProgressBarIndeterminateVisibility(true);
    }

    @Override
    protected void dismissProgress() {
        ((ActionBarActivity)getActivity()).setSupportProgressBarIndeterminateVisibility(false);
    }

    private void makeRequest(){
        // The request is sent again on every onStart, and each answer replaces the previous list.
        requestQueue.add(new ApiRequest<List<Venue>>(
                Request.Method.GET,
                Urls.getFollowingLocations(userId),
                new FollowingListener(),
                new VenueParser()
        ).withAuth());
    }

    /**
     * Both paths clear the action bar progress indicator; on error the list and views are left as
     * they were.
     */
    private class FollowingListener implements RequestListener<List<Venue>> {

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(List<Venue> response) {
            dismissProgress();
            FollowingLocationsFragment.this.locations = response;
            updateView();
        }

    }

}
