/*
 * Binds the user search fragment's list and empty-state view by id, failing if either is missing,
 * and routes list item clicks to the fragment's onUserClick; reset clears both view fields.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melritix.android.R;
import com.melritix.android.ui.widgets.NoContentLayout;

public class FeedSearchUsersFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedSearchUsersFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_users_search_list, "field 'searchList' and method 'onUserClick'");
    target.searchList = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the clicked position is forwarded; the parent, the row view and the row id are
          // ignored.
          target.onUserClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.feed_users_search_no_content, "field 'noContentLayout'");
    target.noContentLayout = (NoContentLayout) view;
  }

  public static void reset(FeedSearchUsersFragment target) {
    target.searchList = null;
    target.noContentLayout = null;
  }
}
