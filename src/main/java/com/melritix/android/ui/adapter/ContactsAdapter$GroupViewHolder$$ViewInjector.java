/*
 * Binds the header text, button and layout fields of a ContactsAdapter.GroupViewHolder to views in
 * a header row by id, and reset nulls those three fields again.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class ContactsAdapter$GroupViewHolder$$ViewInjector {
  /**
   * Every id must exist in the header layout. The casts require a LinearLayout, a TextView and a
   * Button under these ids.
   */
  public static void inject(ButterKnife.Finder finder, final ContactsAdapter.GroupViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    target.headerLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.header_text_view, "field 'headerTextView'");
    target.headerTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.header_follow_button, "field 'headerButton'");
    target.headerButton = (Button) view;
  }

  public static void reset(ContactsAdapter.GroupViewHolder target) {
    target.headerLayout = null;
    target.headerTextView = null;
    target.headerButton = null;
  }
}
