/*
 * Binds the three views the activity fragment needs to its fields by resource id, and clears them
 * again in reset. ButterKnife's findRequiredView fails with the given field description if the id
 * is not found, so inject needs the inflated layout as its source.
 */
package com.melritix.android.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class MyActivityFragment$$ViewInjector
{
  public static void inject(final ButterKnife.Finder finder, final com.melritix.android.ui.fragments.MyActivityFragment target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.my_activity_refresh_layout, "field 'activityRefreshLayout'");
    target.activityRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.my_activity_list, "field 'activityList'");
    target.activityList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.my_activity_no_content, "field 'noContentLayout'");
    target.noContentLayout = (LinearLayout) view;
  }

  /**
   * Sets every bound field back to null so the fragment holds no references to a destroyed view
   * hierarchy.
   */
  public static void reset(com.melritix.android.ui.fragments.MyActivityFragment target)
  {
    target.activityRefreshLayout = null;
    target.activityList = null;
    target.noContentLayout = null;
  }
}
