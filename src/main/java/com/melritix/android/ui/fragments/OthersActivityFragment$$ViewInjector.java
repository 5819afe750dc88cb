/*
 * Binds the four views of the other-users activity layout, namely the refresh layout, list, empty
 * placeholder and progress bar, to the fragment's fields by resource id. Each lookup uses
 * ButterKnife's findRequiredView, which fails with the quoted field description when the id is
 * absent. reset clears the same four fields, so the fragment keeps no view references once its
 * layout is gone.
 */
package com.melritix.android.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.melritix.android.R;
import com.melritix.android.ui.widgets.BetterSwipeRefreshLayout;

public class OthersActivityFragment$$ViewInjector
{
  public static void inject(final ButterKnife.Finder finder, final com.melritix.android.ui.fragments.OthersActivityFragment target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.others_activity_refresh_layout, "field 'othersActivityRefreshLayout'");
    target.othersActivityRefreshLayout = (BetterSwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.others_activity_list, "field 'othersActivityList'");
    target.othersActivityList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.others_activity_no_content, "field 'noContentLayout'");
    target.noContentLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.others_activity_progress, "field 'progress'");
    target.progress = (ProgressBar) view;
  }

  /**
   * Nulls each field that inject set, in the same order.
   */
  public static void reset(com.melritix.android.ui.fragments.OthersActivityFragment target)
  {
    target.othersActivityRefreshLayout = null;
    target.othersActivityList = null;
    target.noContentLayout = null;
    target.progress = null;
  }
}
