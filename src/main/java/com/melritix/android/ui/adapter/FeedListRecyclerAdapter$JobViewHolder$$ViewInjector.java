/*
 * Binds the seven views of a JobViewHolder from the inflated job row. inject finds each view by id
 * in the source and casts it to the field's declared type, which must match the widget in the
 * layout, and reset sets every one of those fields back to null.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;
import com.melritix.android.ui.widgets.JobMapPinView;

public class FeedListRecyclerAdapter$JobViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedListRecyclerAdapter.JobViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_job_item_photo, "field 'jobPhoto'");
    target.jobPhoto = (ImageView) view;
    // The pin is cast to the custom JobMapPinView, so the layout must declare that widget class
    // under this id or the cast throws.
    view = finder.findRequiredView(source, R.id.feed_job_item_pin, "field 'jobMapPin'");
    target.jobMapPin = (JobMapPinView) view;
    view = finder.findRequiredView(source, R.id.feed_job_relayed_label, "field 'relayedLabel'");
    target.relayedLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.feed_item_user_photo, "field 'userPhoto'");
    target.userPhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.feed_item_user_name, "field 'userName'");
    target.userName = (TextView) view;
    // socialInfoLayout is bound here even though the job row binding always hides it.
    view = finder.findRequiredView(source, R.id.social_information_layout, "field 'socialInfoLayout'");
    target.socialInfoLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.feed_post_message, "field 'message'");
    target.message = (TextView) view;
  }

  public static void reset(FeedListRecyclerAdapter.JobViewHolder target) {
    target.jobPhoto = null;
    target.jobMapPin = null;
    target.relayedLabel = null;
    target.userPhoto = null;
    target.userName = null;
    target.socialInfoLayout = null;
    target.message = null;
  }
}
