/*
 * Binds AddCardDialog's title TextView and link-card CheckBox from the given source by view id,
 * failing through findRequiredView if either is absent; reset nulls both fields so the dialog no
 * longer holds its views.
 */
package com.melritix.android.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class AddCardDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.dialog.AddCardDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.acd_tv_title, "field 'titleTV'");
    target.titleTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.link_card_checkbox, "field 'linkCardCheckbox'");
    target.linkCardCheckbox = (CheckBox) view;
  }

  public static void reset(com.melritix.android.dialog.AddCardDialog target) {
    target.titleTV = null;
    target.linkCardCheckbox = null;
  }
}
