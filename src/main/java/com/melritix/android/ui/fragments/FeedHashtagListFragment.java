/*
 * Shows the feed for a single hashtag. newInstance stores the tag in the arguments, onAttach reads
 * it back, and both feed URLs are built from that tag with pages of 20 items.
 */
package com.melritix.android.ui.fragments;

import android.app.Activity;
import android.os.Bundle;

import com.melritix.android.http.Urls;
import com.melritix.android.model.domain.FeedItem;

public class FeedHashtagListFragment extends BaseFeedListFragment {
    private String hashtag;

    private static final String HASHTAG = "hashtag";
    private static final int PAGE_SIZE = 20;

    public static FeedHashtagListFragment newInstance(String tag) {
        FeedHashtagListFragment f = new FeedHashtagListFragment();
        Bundle args = new Bundle();
        args.putString(HASHTAG, tag);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments is only non-null when the fragment was made through newInstance, so
        // creating it any other way fails here.
        hashtag = getArguments().getString(HASHTAG);
    }

    @Override
    public String getOlderFeedItemsUrl(FeedItem lastFeedItem) {
        // Older pages are keyed by the id of the last item already shown.
        return Urls.getFeedByTagOlderFeedItems(hashtag, lastFeedItem.getId(), PAGE_SIZE);
    }


    @Override
    public String getFeedItemsUrl() {
        return Urls.getFeedByTagFeedItems(hashtag, PAGE_SIZE);
    }

}
