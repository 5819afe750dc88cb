/*
 * Binds the contact image, name and remove button of one direct-post contact row to a
 * ContactHolder, and nulls those fields again on reset.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class FeedPostContactsAdapter$ContactHolder$$ViewInjector {
  /**
   * Each findRequiredView call fails, quoting the field text, when the id is absent from source.
   * The cast then requires the view to be an ImageView or TextView as declared.
   */
  public static void inject(ButterKnife.Finder finder, final FeedPostContactsAdapter.ContactHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_image, "field 'contactImage'");
    target.contactImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
    target.contactName = (TextView) view;
    view = finder.findRequiredView(source, R.id.remove_contact_button, "field 'removeContactButton'");
    target.removeContactButton = (ImageView) view;
  }

  public static void reset(FeedPostContactsAdapter.ContactHolder target) {
    target.contactImage = null;
    target.contactName = null;
    target.removeContactButton = null;
  }
}
