/*
 * Binds the seven view fields of MyActivityAdapter.JobNewsViewHolder from a job row view, and
 * reset clears them again. inject looks up each id with findRequiredView, which fails with the
 * quoted field description when a view is missing. It then casts the view to the field's type.
 * reset sets each field back to null.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;
import com.melritix.android.ui.widgets.JobMapPinView;

public class MyActivityAdapter$JobNewsViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.adapter.MyActivityAdapter.JobNewsViewHolder target, Object source) {
    View view;
    // The layout ids use the user_job_ prefix while the fields use jobNotification, so the quoted
    // strings name the fields and not the ids.
    view = finder.findRequiredView(source, R.id.user_job_title, "field 'jobNotificationTitle'");
    target.jobNotificationTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_job_subtitle, "field 'jobNotificationSubtitle'");
    target.jobNotificationSubtitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_job_status, "field 'jobNotificationStatus'");
    target.jobNotificationStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_job_date, "field 'jobNotificationDate'");
    target.jobNotificationDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_job_profile_picture, "field 'jobNotificationProfilePicture'");
    target.jobNotificationProfilePicture = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_job_main_picture, "field 'jobNotificationMainPicture'");
    target.jobNotificationMainPicture = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_job_pin, "field 'jobNotificationPin'");
    // The pin is a custom widget, so the view under user_job_pin must be a JobMapPinView or this
    // cast throws.
    target.jobNotificationPin = (JobMapPinView) view;
  }

  /**
   * After this, any bind call on the holder fails until inject runs again.
   */
  public static void reset(com.melritix.android.ui.adapter.MyActivityAdapter.JobNewsViewHolder target) {
    target.jobNotificationTitle = null;
    target.jobNotificationSubtitle = null;
    target.jobNotificationStatus = null;
    target.jobNotificationDate = null;
    target.jobNotificationProfilePicture = null;
    target.jobNotificationMainPicture = null;
    target.jobNotificationPin = null;
  }
}
