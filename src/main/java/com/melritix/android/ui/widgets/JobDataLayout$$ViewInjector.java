/*
 * Binds the ten child views of a JobDataLayout to its fields, and can clear them again. inject
 * looks up each view by resource id in the given source, casts it to the field's declared type and
 * stores it. reset sets the same fields back to null.
 */
package com.melritix.android.ui.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

/**
 * Field binding for {@link JobDataLayout} objects.
 */
public class JobDataLayout$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, so ButterKnife throws, naming the quoted field in
   * its message, if the layout lacks any of these ids; no field is left null. A view whose class
   * differs from the field's type fails at its cast with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final JobDataLayout target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.request_location_text, "field 'locationText'");
    target.locationText = (TextView) view;
    view = finder.findRequiredView(source, R.id.request_question_text, "field 'questionText'");
    target.questionText = (TextView) view;
    view = finder.findRequiredView(source, R.id.request_reward_text, "field 'rewardText'");
    target.rewardText = (TextView) view;
    view = finder.findRequiredView(source, R.id.request_time_text, "field 'timeText'");
    target.timeText = (TextView) view;
    view = finder.findRequiredView(source, R.id.request_user_picture, "field 'userPicture'");
    target.userPicture = (CircularImageView) view;
    view = finder.findRequiredView(source, R.id.comments_text_view, "field 'commentsText'");
    target.commentsText = (TextView) view;
    view = finder.findRequiredView(source, R.id.comments_layout, "field 'commentsList'");
    target.commentsList = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.leave_comment_button, "field 'leaveCommentButton'");
    target.leaveCommentButton = (TextView) view;
    view = finder.findRequiredView(source, R.id.loading_comments_progress_bar, "field 'commentsProgressBar'");
    target.commentsProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.job_details_reward_layout, "field 'rewardLayout'");
    target.rewardLayout = (RelativeLayout) view;
  }

  /**
   * Clears exactly the fields that inject sets, so the target drops its references to the old
   * child views; any later use of them meets null.
   */
  public static void reset(JobDataLayout target) {
    target.locationText = null;
    target.questionText = null;
    target.rewardText = null;
    target.timeText = null;
    target.userPicture = null;
    target.commentsText = null;
    target.commentsList = null;
    target.leaveCommentButton = null;
    target.commentsProgressBar = null;
    target.rewardLayout = null;
  }
}
