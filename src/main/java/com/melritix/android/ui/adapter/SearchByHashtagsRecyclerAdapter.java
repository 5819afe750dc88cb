/*
 * Forwards its context, items, listener and mode unchanged to FeedListRecyclerAdapter and
 * overrides nothing, so it behaves exactly like the feed adapter; only its type differs.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;

import com.melritix.android.model.domain.FeedItem;

import java.util.List;

/**
 * Feed rows of a hashtag search. Rows, sticky headers and paging are the feed's own; the
 * superclass constructor injects this instance, which is why it is listed in ManagersModule.
 */
public class SearchByHashtagsRecyclerAdapter extends FeedListRecyclerAdapter {

    public SearchByHashtagsRecyclerAdapter(Context context, List<FeedItem> objects,
                                           OnFeedInteractionListener callback, int mode) {
        super(context, objects, callback, mode);
    }
}
