/*
 * Binds ShareJobCompletedFragment's photo, map, map-pin and two share-button fields to views
 * looked up by resource id in a source object. It also makes each share button's click call the
 * matching share method on the fragment. inject must run before the fragment touches these fields,
 * and reset clears them afterwards.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melritix.android.R;
import com.melritix.android.ui.widgets.JobMapPinView;
import com.melritix.android.ui.widgets.StateButton;

public class ShareJobCompletedFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.fragments.ShareJobCompletedFragment target, Object source) {
    View view;
    // Each lookup is required, and the quoted text names the field and method so that a missing id
    // produces a readable failure.
    view = finder.findRequiredView(source, R.id.last_photo_image_view, "field 'photoImageView'");
    target.photoImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.map_image_view, "field 'mapImageView'");
    target.mapImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.map_pin, "field 'mapPinView'");
    target.mapPinView = (JobMapPinView) view;
    view = finder.findRequiredView(source, R.id.share_on_facebook_button, "field 'shareOnFacebookButton' and method 'onShareOnFacebook'");
    target.shareOnFacebookButton = (StateButton) view;
    // The listener captures the final target and ignores the clicked view, so every click on this
    // button calls onShareOnFacebook.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onShareOnFacebook();
        }
      });
    view = finder.findRequiredView(source, R.id.share_on_twitter_button, "field 'shareOnTwitterButton' and method 'onShareOnTwitter'");
    target.shareOnTwitterButton = (StateButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onShareOnTwitter();
        }
      });
  }

  /**
   * Only the fields are nulled, and the click listeners stay attached to the views.
   */
  public static void reset(com.melritix.android.ui.fragments.ShareJobCompletedFragment target) {
    target.photoImageView = null;
    target.mapImageView = null;
    target.mapPinView = null;
    target.shareOnFacebookButton = null;
    target.shareOnTwitterButton = null;
  }
}
