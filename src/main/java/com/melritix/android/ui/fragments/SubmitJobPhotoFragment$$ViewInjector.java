/*
 * Binds SubmitJobPhotoFragment's photo view, message field, photo layout and job data layout to
 * views looked up by id in a source object. It sends photo taps to onPhotoClick and submit-button
 * taps to sendPhotoToServer.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melritix.android.R;
import com.melritix.android.ui.widgets.JobDataLayout;

public class SubmitJobPhotoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.fragments.SubmitJobPhotoFragment target, Object source) {
    View view;
    // The photo view is both stored and given a click listener, so tapping the photo retakes it
    // through onPhotoClick.
    view = finder.findRequiredView(source, R.id.photo_view, "field 'photoView' and method 'onPhotoClick'");
    target.photoView = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onPhotoClick();
        }
      });
    view = finder.findRequiredView(source, R.id.photo_message, "field 'photoMessage'");
    target.photoMessage = (EditText) view;
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
    target.photoLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.job_submit_data_layout, "field 'jobSubmitDataLayout'");
    target.jobSubmitDataLayout = (JobDataLayout) view;
    // The submit button is looked up only to attach its listener and is never stored, which is why
    // reset has no field to clear for it.
    view = finder.findRequiredView(source, R.id.submit_photo_button, "method 'sendPhotoToServer'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.sendPhotoToServer();
        }
      });
  }

  /**
   * Only the four stored fields are cleared here, while the listeners remain on their views.
   */
  public static void reset(com.melritix.android.ui.fragments.SubmitJobPhotoFragment target) {
    target.photoView = null;
    target.photoMessage = null;
    target.photoLayout = null;
    target.jobSubmitDataLayout = null;
  }
}
