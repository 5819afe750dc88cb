/*
 * Binds the odds list, checkbox, button and title view from the source to the target's fields, and
 * makes clicks on the button call onClickOdds. reset sets all four references back to null.
 */
package com.melritix.android.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class OddsOfFulfillmentDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.dialog.OddsOfFulfillmentDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.odds_schedule_list, "field 'oddsListView'");
    target.oddsListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.odds_checkbox, "field 'oddsCheckbox'");
    target.oddsCheckbox = (CheckBox) view;
    // One lookup serves two bindings: the same button view is stored as a field and also receives
    // the click listener.
    view = finder.findRequiredView(source, R.id.odds_dialog_button, "field 'oddsButton' and method 'onClickOdds'");
    target.oddsButton = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickOdds();
        }
      });
    view = finder.findRequiredView(source, R.id.odds_title_text_view, "field 'oddsTitle'");
    target.oddsTitle = (TextView) view;
  }

  /**
   * Clears each of the four fields that inject assigns, so the fragment holds no view references
   * after reset.
   */
  public static void reset(com.melritix.android.dialog.OddsOfFulfillmentDialog target) {
    target.oddsListView = null;
    target.oddsCheckbox = null;
    target.oddsButton = null;
    target.oddsTitle = null;
  }
}
