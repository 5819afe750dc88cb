/*
 * Binds the six view fields of GiveALookFragment by looking up each id in the source through the
 * finder and casting it to the field's type. It also wires clicks on the no-requests layout to
 * createRequest and list item clicks to onJobClicked. findRequiredView gets a description of the
 * field and method, which it uses in its error when the id is absent. reset clears the same fields
 * afterwards.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.melritix.android.R;
import com.melritix.android.ui.widgets.SlidingUpPanelLayout;

public class GiveALookFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.fragments.GiveALookFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.give_a_look_fragment_panel, "field 'slidingPanel'");
    target.slidingPanel = (SlidingUpPanelLayout) view;
    view = finder.findRequiredView(source, R.id.nearby_request_layout, "field 'requestsLayout'");
    target.requestsLayout = view;
    view = finder.findRequiredView(source, R.id.no_nearby_request_layout, "field 'noRequestsLayout' and method 'createRequest'");
    target.noRequestsLayout = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.createRequest();
        }
      });
    view = finder.findRequiredView(source, R.id.nearby_requests_list, "field 'nearbyRequestsListView' and method 'onJobClicked'");
    target.nearbyRequestsListView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Only the clicked position is passed on; the row view, parent and row id are ignored.
          target.onJobClicked(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.nearby_requests_progress_indicator, "field 'progressIndicator'");
    target.progressIndicator = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.nearby_drag_view_handle, "field 'dragViewHandle'");
    target.dragViewHandle = (ImageView) view;
  }

  /**
   * Nulls exactly the fields that inject assigns; a view field added to one method has to be added
   * to the other.
   */
  public static void reset(com.melritix.android.ui.fragments.GiveALookFragment target) {
    target.slidingPanel = null;
    target.requestsLayout = null;
    target.noRequestsLayout = null;
    target.nearbyRequestsListView = null;
    target.progressIndicator = null;
    target.dragViewHandle = null;
  }
}
