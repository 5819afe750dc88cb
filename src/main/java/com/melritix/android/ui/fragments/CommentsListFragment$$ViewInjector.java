/*
 * Binds the views of an inflated comments layout to CommentsListFragment fields and wires its
 * click listeners. inject looks up each view by id in source through the finder and casts it to
 * the field's type. For the list and the send button it also installs listeners that forward to
 * the fragment. reset clears the four view fields again.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class CommentsListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommentsListFragment target, Object source) {
    View view;
    // A missing required view makes this lookup fail, and the quoted text names the field and
    // method affected in that failure.
    view = finder.findRequiredView(source, R.id.comments_list_view, "field 'commentsListView' and method 'onCommentClick'");
    target.commentsListView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
    
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the row position is forwarded; with 3 rows, tapping the last one passes 2.
          target.onCommentClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_edit_text, "field 'commentText'");
    target.commentText = (EditText) view;
    view = finder.findRequiredView(source, R.id.comments_progress_bar, "field 'commentsProgressBar'");
    target.commentsProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.comments_no_content, "field 'noContentLayout'");
    target.noContentLayout = (LinearLayout) view;
    // The send button is not kept in a field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.send_comment_button, "method 'sendComment'");
    view.setOnClickListener(
      new View.OnClickListener() {
    
        public void onClick(
          View p0
        ) {
          target.sendComment();
        }
      });
  }

  public static void reset(CommentsListFragment target) {
    target.commentsListView = null;
    target.commentText = null;
    target.commentsProgressBar = null;
    target.noContentLayout = null;
  }
}
