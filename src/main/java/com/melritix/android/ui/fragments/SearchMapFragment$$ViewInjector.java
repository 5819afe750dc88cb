/*
 * Binds the fragment's listView to the ExpandableListView with id search_map_list, throwing if
 * that id is absent; reset nulls it again.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class SearchMapFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, SearchMapFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.search_map_list, "field 'listView'");
        target.listView = (ExpandableListView) view;
    }

    public static void reset(SearchMapFragment target)
    {
        target.listView = null;
    }
}
