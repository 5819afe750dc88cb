/*
 * Binds the in-app notification fragment's three view fields by looking each one up by id in a
 * source, and wires two views to click listeners that call the fragment's dismiss and
 * onNotificationClick methods. Reset undoes only the field binding.
 */
package com.melritix.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class InAppNotificationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.fragments.InAppNotificationFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent instead of returning null, and uses the quoted
    // description in its error message.
    view = finder.findRequiredView(source, R.id.notif_user_image, "field 'userImage'");
    target.userImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.notif_msg_text, "field 'notifText'");
    target.notifText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.notif_additional_icon, "field 'notifIcon'");
    target.notifIcon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, 2131427844, "method 'dismiss'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.dismiss();
        }
      }
    );
    view = finder.findRequiredView(source, 2131427840, "method 'onNotificationClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onNotificationClick();
        }
      }
    );
  }
  /**
   * Only the three field references are cleared; the click listeners set by inject stay attached
   * to their views.
   */
  public static void reset(com.melritix.android.ui.fragments.InAppNotificationFragment target) {
    target.userImage = null;
    target.notifText = null;
    target.notifIcon = null;
  }
}
