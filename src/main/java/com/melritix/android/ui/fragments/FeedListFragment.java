/*
 * Feed screen that redraws its list on every upload-progress event, offers a search menu item, and
 * has a camera button that opens CreatePostActivity for a result. It loads items from the general
 * feed URLs. A successful return from post creation sets a flag, and the next onStart scrolls the
 * list to the top and clears it.
 */
package com.melritix.android.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.melritix.android.R;
import com.melritix.android.activity.CreatePostActivity;
import com.melritix.android.dependencies.RegisteredComponent;
import com.melritix.android.event.PostUploadProgressEvent;
import com.melritix.android.http.Urls;
import com.melritix.android.model.domain.FeedItem;
import com.melritix.android.ui.widgets.fab.FloatingActionButton;
import com.melritix.android.util.ActivityNavUtils;

/**
 * Main feed for the app. It also shows the user's pending uploads.
 */
public class FeedListFragment extends BaseFeedListFragment implements RegisteredComponent {

    /**
     * Matched in onActivityResult to recognise the return from CreatePostActivity.
     */
    public static final int DRAFT_REQUEST_CODE = 100;

    /**
     * Set in onActivityResult, then consumed and cleared in onStart, so each finished post scrolls
     * the feed only once.
     */
    private boolean scrollFeedToTop = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected boolean shouldShowPendingUploads() {
        return true;
    }

    @Subscribe
    public void onUploadPostProgress(PostUploadProgressEvent event) {
        // Always true in this class; a subclass that returns false would skip these redraws.
        if (shouldShowPendingUploads()) {
            adapter.notifyDataSetChanged();
        }
    }

    @InjectView(R.id.camera_button)
    FloatingActionButton cameraButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_feed_list_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cameraButton.attachToRecyclerView(list);
    }

    @Override
    public void onStart() {
        super.onStart();
        analytics.track("FeedPost", "FeedPage");

        // onStart runs again on returning from CreatePostActivity, which is when the flag set by
        // the result takes effect.
        if (scrollFeedToTop) {
            list.getLayoutManager().scrollToPosition(0);
            scrollFeedToTop = false;
        }
    }

    @OnClick(R.id.camera_button)
    public void onClickCameraButton() {
        analytics.track("FeedPost", "OpenCamera");
        startActivityForResult(new Intent(getActivity(), CreatePostActivity.class), DRAFT_REQUEST_CODE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_feed_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Only the search item is handled here; every other item falls through to the superclass.
        if (item.getItemId() == R.id.menu_feed_search) {
            ActivityNavUtils.startSearch(getActivity());
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public String getOlderFeedItemsUrl(FeedItem lastFeedItem) {
        return Urls.getFeedOlderItems(lastFeedItem.getId());
    }

    @Override
    public String getFeedItemsUrl() {
        return Urls.getFeedItems();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code, such as a cancelled post, leave the scroll position
        // untouched.
        if (requestCode == DRAFT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Post creation finished - scroll view to top on next start.
            scrollFeedToTop = true;
        }
    }
}
