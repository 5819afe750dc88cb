/*
 * Binds ActivityFragment's pager and indicator fields to the views with those ids in source, and
 * findRequiredView fails if either view is absent. reset sets both fields to null so the fragment
 * holds no view references.
 */
package com.melritix.android.ui.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.viewpagerindicator.TabPageIndicator;
import com.melritix.android.R;

public class ActivityFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivityFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (TabPageIndicator) view;
  }

  public static void reset(ActivityFragment target) {
    target.pager = null;
    target.indicator = null;
  }
}
