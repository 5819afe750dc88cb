/*
 * Binds JobStatusLayout's six status views from the given source by resource id, casting them to
 * their widget types; ButterKnife throws when an id is missing. reset nulls the same six fields.
 */
package com.melritix.android.ui.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;

/**
 * Field binding for {@link JobStatusLayout} objects.
 */
public class JobStatusLayout$$ViewInjector {
  /**
   * A view whose class differs from its field's declared type fails at that field's cast with a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final JobStatusLayout target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.job_status_title, "field 'statusTitle'");
    target.statusTitle = (FontTextView) view;
    view = finder.findRequiredView(source, R.id.job_status_subtitle, "field 'statusSubtitle'");
    target.statusSubtitle = (FontTextView) view;
    view = finder.findRequiredView(source, R.id.job_status_timer, "field 'statusTimer'");
    target.statusTimer = (CountDownTextView) view;
    view = finder.findRequiredView(source, R.id.job_status_user_picture, "field 'userImageView'");
    target.userImageView = (CircularImageView) view;
    view = finder.findRequiredView(source, R.id.job_remaining_time_progress_bar, "field 'elapsingProgressBar'");
    target.elapsingProgressBar = (ElapsingProgressBar) view;
    // Stored uncast as a plain View, because the layout only sets its visibility and reads its
    // background.
    view = finder.findRequiredView(source, R.id.knight_rider, "field 'knightRider'");
    target.knightRider = view;
  }

  public static void reset(JobStatusLayout target) {
    target.statusTitle = null;
    target.statusSubtitle = null;
    target.statusTimer = null;
    target.userImageView = null;
    target.elapsingProgressBar = null;
    target.knightRider = null;
  }
}
