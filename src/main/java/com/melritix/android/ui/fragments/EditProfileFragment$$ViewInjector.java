/*
 * Binds views from an inflated layout into EditProfileFragment. inject looks up each required id
 * through the ButterKnife finder, casts it into the matching field and hooks two click listeners
 * to the fragment's handlers. reset nulls every bound field. The casts assume each id's view has
 * the field's type.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

/**
 * A class implementing views injection for EditProfileFragment
 *
 */
public class EditProfileFragment$$ViewInjector {

  /** Binds views for EditProfileFragment. */
  public static void inject(final ButterKnife.Finder finder, final EditProfileFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these ids stops injection at that point.
    view = finder.findRequiredView(source, R.id.fep_et_name, "field 'name'");
    target.name = (EditText)view;

    view = finder.findRequiredView(source, R.id.fep_et_about, "field 'about'");
    target.about = (EditText)view;

    view = finder.findRequiredView(source, R.id.fep_et_phone, "field 'phone'");
    target.phone = (EditText)view;

    // The prefix view is both stored and made clickable, so a tap calls onPrefixClick to open the
    // country picker.
    view = finder.findRequiredView(source, R.id.fep_tv_prefix, "field 'phonePrefix' and method 'onPrefixClick'");
    target.phonePrefix = (TextView)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onPrefixClick();
        }
      });

    view = finder.findRequiredView(source, R.id.fep_et_link, "field 'link'");
    target.link = (EditText)view;

    view = finder.findRequiredView(source, R.id.fep_et_username, "field 'username'");
    target.username = (EditText)view;

    view = finder.findRequiredView(source, R.id.fep_actv_location, "field 'city'");
    target.city = (AutoCompleteTextView)view;

    view = finder.findRequiredView(source, R.id.fep_iv_profile_image, "field 'profileImage'");
    target.profileImage = (ImageView)view;

    view = finder.findRequiredView(source, R.id.epf_ll_root, "field 'rootView'");
    target.rootView = view;

    // The image frame is not kept in a field; it only forwards clicks to onImageClick.
    view = finder.findRequiredView(source, R.id.fep_fl_image_frame, "method 'onImageClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onImageClick();
        }
      });
  }

  /** Unbinds views for EditProfileFragment. */
  public static void reset(final EditProfileFragment target) {
    // Listeners set in inject stay on the views; only the fragment's references are dropped.
    target.name = null;
    target.about = null;
    target.phone = null;
    target.phonePrefix = null;
    target.link = null;
    target.username = null;
    target.city = null;
    target.profileImage = null;
    target.rootView = null;
  }

}
