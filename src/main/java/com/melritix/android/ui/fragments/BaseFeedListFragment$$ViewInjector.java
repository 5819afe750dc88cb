/*
 * ButterKnife view binder for BaseFeedListFragment. inject looks up the refresh layout and the
 * list by id in the source and casts each one into the matching field. reset sets both fields to
 * null again.
 */
package com.melritix.android.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;

/**
 * Binds the views of {@link BaseFeedListFragment} for {@code ButterKnife}.
 */
public class BaseFeedListFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.fragments.BaseFeedListFragment target, Object source) {
        View view;
        // findRequiredView is given the field name so that a failed lookup can say which field is
        // missing.
        view = finder.findRequiredView(source, R.id.feed_refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.feed_list, "field 'list'");
        target.list = (RecyclerView) view;
    }

    public static void reset(com.melritix.android.ui.fragments.BaseFeedListFragment target) {
        target.refreshLayout = null;
        target.list = null;
    }
}
