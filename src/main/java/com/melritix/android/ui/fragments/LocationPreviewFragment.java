/*
 * Shows the feed of posts at one venue, with a map behind the list and a follow or unfollow menu.
 * The venue, its stats and an analytics label come from the arguments. onPreSetAdapter embeds a
 * LocationPreviewMapFragment, installs a header with a sticky placeholder and registers a layout
 * listener. That listener and the scroll listener both call onScrollChanged, which moves the map
 * at half the scroll speed and keeps the ask-to-see bar aligned with the placeholder. Follow and
 * unfollow update venueStats and the menu at once, then roll back if the request fails.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.dialog.CreateRequestDialog;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.FeedItem;
import com.melritix.android.model.domain.FollowedLocation;
import com.melritix.android.model.domain.PostVenue;
import com.melritix.android.model.domain.VenueStats;
import com.melritix.android.ui.widgets.LocationPreviewHeaderLayout;
import com.melritix.android.util.ActivityNavUtils;
import com.melritix.android.util.ErrorUtils;

public class LocationPreviewFragment extends BaseFeedListFragment implements NetworkComponent,
        LocationPreviewHeaderLayout.LocationPreviewInteractionCallback {

    private static final String KEY_VENUE = "key_venue";
    private static final String KEY_VENUE_STATS = "key_venue_stats";
    private static final String KEY_ANALYTICS_LABEL = "key_analytics_label";

    /**
     * Instance field holding the runtime class name; used as the log tag.
     */
    private final String TAG = getClass().getSimpleName();

    @InjectView(R.id.location_preview_map_layout)
    FrameLayout mapLayout;

    @InjectView(R.id.ask_to_see_here_layout)
    RelativeLayout askToSeeHereLayout;

    /**
     * Header child whose top marks where the ask-to-see bar sits; it is set in onPreSetAdapter,
     * and onScrollChanged reads it.
     */
    View placeholderView;

    private PostVenue venue;
    private VenueStats venueStats;
    private String analyticsLabel;

    /**
     * updateMenu reads both items, so it may run only after onCreateOptionsMenu has stored them.
     */
    private MenuItem followLocationItem;
    private MenuItem unFollowLocationItem;

    /**
     * Kept so onDestroyView can remove the same listener instance it added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public static LocationPreviewFragment newInstance(PostVenue venue, VenueStats venueStats, String analyticsLabel) {
        LocationPreviewFragment frag = new LocationPreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_VENUE, venue);
        args.putParcelable(KEY_VENUE_STATS, venueStats);
        args.putString(KEY_ANALYTICS_LABEL, analyticsLabel);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        venue = (PostVenue) getArguments().getParcelable(KEY_VENUE);
        venueStats = (VenueStats) getArguments().getParcelable(KEY_VENUE_STATS);
        analyticsLabel = getArguments().getString(KEY_ANALYTICS_LABEL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu is called and the follow items exist.
        setHasOptionsMenu(true);
        setTitle(venue.getPostTitle());
        setSubtitle(venue.getPostSubtitle());
        return inflater.inflate(R.layout.location_preview_fragment, null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_location_preview, menu);

        followLocationItem = menu.findItem(R.id.menu_follow_location_item);
        unFollowLocationItem = menu.findItem(R.id.menu_unfollow_location_item);

        // Sets the initial item visibility from the follow state passed in with venueStats.
        updateMenu();
    }

    private void updateMenu() {
        // Exactly one of the two items is visible, and it offers the opposite of the current
        // state.
        if (venueStats.isFollowing()) {
            followLocationItem.setVisible(false);
            unFollowLocationItem.setVisible(true);
        } else {
            followLocationItem.setVisible(true);
            unFollowLocationItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_follow_location_item) {
            followLocation();
        } else if (item.getItemId() == R.id.menu_unfollow_location_item) {
            unFollowLocation();
        } else {
            // Items this fragment does not own return false so other handlers can take them.
            return false;
        }

        return true;
    }

    @Override
    public void onPreSetAdapter(RecyclerView listView) {
        super.onPreSetAdapter(listView);

        // Places the venue map in location_preview_map_layout, replacing whatever fragment was
        // there.
        addInnerFragment();
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                onScrollChanged();
            }

        };
        // Layout passes also run onScrollChanged, so the bar and map are positioned before the
        // user first scrolls.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        LocationPreviewHeaderLayout holder = new LocationPreviewHeaderLayout(getActivity());
        holder.setLocationCallback(this);

        // Looked up on the header itself, so its top is relative to the header rather than to the
        // list.
        placeholderView = holder.findViewById(R.id.sticky_placeholder);

        adapter.setHeaderView(holder);
    }

    @Override
    public void onDestroyView() {
        // The null check makes the removal happen at most once, including when onPreSetAdapter
        // never ran.
        if (globalLayoutListener != null) {
            list.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
        // Removing the listener first stops onScrollChanged from touching views that are being
        // destroyed.
        super.onDestroyView();
    }

    private void addInnerFragment() {
        Fragment fragment = LocationPreviewMapFragment.newInstance(venue);
        getChildFragmentManager().beginTransaction().replace(R.id.location_preview_map_layout, fragment).commit();
    }

    @Override
    public String getOlderFeedItemsUrl(FeedItem lastFeedItem) {
        // Older pages are keyed by the venue's Google place id and the id of the last item already
        // loaded.
        return Urls.getLocationOlderFeedItems(venue.getGooglePlaceId(), lastFeedItem.getId());
    }

    @Override
    public String getFeedItemsUrl() {
        return Urls.getLocationFeedItems(venue.getGooglePlaceId());
    }

    @OnClick(R.id.ask_to_see_button)
    public void askToSeeHereNow() {
        // analyticsLabel is passed into the create-request dialog unchanged.
        CreateRequestDialog.newInstance(venue, analyticsLabel)
                .show(getActivity().getSupportFragmentManager(), "dialog_create_new_request");
    }

    @Override
    public void seeLocationOnMap() {
        ActivityNavUtils.viewLocationOnMap(getActivity(), venue);
    }

    @Override
    protected RecyclerView.OnScrollListener getScrollListener() {
        // Extends the pre-fetch listener, so paging still works alongside the parallax.
        return new LocationPreviewScrollListener();
    }

    private class LocationPreviewScrollListener extends BaseFeedListFragment.PreFetchOnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The base class keeps its pre-fetch behaviour first; then the views are repositioned.
            super.onScrolled(recyclerView, dx, dy);
            onScrollChanged();
        }
    }

    private void onScrollChanged() {
        // The first child's top is 0 at rest and goes negative as the list scrolls up; an empty
        // list counts as 0.
        View firstChild = list.getChildAt(0);
        int scrollOffset;
        if (firstChild == null) {
            scrollOffset = 0;
        } else {
            scrollOffset = firstChild.getTop();
        }

        // While the header row is visible, the bar follows the placeholder but never goes above 0,
        // and the map moves at half speed. With the placeholder at 300 and 120 px scrolled, the
        // bar sits at 180 and the map at -60. At 400 px scrolled, max(0, -100) pins the bar to the
        // top. The integer division truncates, so -121 gives -60.
        if (askToSeeHereLayout.getTop() == 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
            askToSeeHereLayout.setTranslationY(Math.max(0, placeholderView.getTop() + scrollOffset));
            mapLayout.setTranslationY(scrollOffset / 2);
        }
        // Once the header has scrolled off, the bar is pinned at the top.
        if (askToSeeHereLayout.getTop() == 0 && layoutManager.findFirstVisibleItemPosition() != 0) {
            askToSeeHereLayout.setTranslationY(0);
        }
    }

    public void followLocation() {
        // The state and menu change before the request is sent; FollowLocationListener undoes this
        // if the request fails.
        venueStats.setFollowing(true);
        updateMenu();

        // An authenticated GET whose body is parsed into a FollowedLocation.
        ApiRequest<FollowedLocation> request = new ApiRequest<>(Request.Method.GET, Urls.followLocation(venue.getGooglePlaceId()), new FollowLocationListener(), new Parser<>(FollowedLocation.class));
        getRequestQueue().add(request.withAuth());
    }

    public void unFollowLocation() {
        venueStats.setFollowing(false);
        updateMenu();

        // The unfollow reply is parsed as a plain Integer.
        ApiRequest<Integer> request = new ApiRequest<>(Request.Method.GET, Urls.unfollowLocation(venue.getGooglePlaceId()), new UnFollowLocationListener(), new Parser<>(Integer.class));
        getRequestQueue().add(request.withAuth());
    }

    private class UnFollowLocationListener implements RequestListener<Integer> {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Restores the follow state set before the request, so the menu matches the server
            // again.
            venueStats.setFollowing(true);
            updateMenu();
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(Integer response) {
            // Success only logs; the menu was already updated when the request was sent.
            Log.d(TAG, "Location is unFollowed.");
        }
    }

    private class FollowLocationListener implements RequestListener<FollowedLocation> {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Reverts the optimistic follow and shows the error.
            venueStats.setFollowing(false);
            updateMenu();
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(FollowedLocation response) {
            Log.d(TAG, "Location with googlePlaceId " + response.getGooglePlaceId() + " is followed.");
        }
    }
}
