/*
 * Binds the likes fragment's three views from a source view and routes list item clicks to the
 * fragment's onCommentClick with the clicked position. reset clears the same three fields so the
 * fragment holds no views after they are released.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class LikesListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LikesListFragment target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the source; the description string names
    // the field and method for that failure message.
    view = finder.findRequiredView(source, R.id.likes_list_view, "field 'likesListView' and method 'onCommentClick'");
    target.likesListView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // Only the position is passed on; the parent, the row view and the row id are dropped.
        target.onCommentClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.likes_no_content, "field 'noContentLayout'");
    target.noContentLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.likes_progress_bar, "field 'likesProgressBar'");
    target.likesProgressBar = (ProgressBar) view;
  }

  /**
   * Clears exactly the fields inject sets, so the torn-down views can be released.
   */
  public static void reset(LikesListFragment target) {
    target.likesListView = null;
    target.noContentLayout = null;
    target.likesProgressBar = null;
  }
}
