/*
 * Binds the payment screen's card list, auto-fund switch, its label and the empty-list text from a
 * layout into the PaymentFragment fields, and routes list taps and long presses to the fragment's
 * handlers. The fragment calls inject after inflating its view and reset to drop the view
 * references.
 */
package com.melritix.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class PaymentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.fragments.PaymentFragment target, Object source) {
    View view;
    // The description string names every member bound to this id and serves as the failure message
    // if the layout lacks the view.
    view = finder.findRequiredView(source, R.id.fp_lv_card_list, "field 'cardsLV', method 'onCardClicked', and method 'onCardLongClicked'");
    target.cardsLV = (android.widget.ListView) view;
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Only the row position is passed on; the fragment looks the card up in its adapter.
          target.onCardClicked(p2);
        }
      });
    ((android.widget.AdapterView<?>) view).setOnItemLongClickListener(
      new android.widget.AdapterView.OnItemLongClickListener() {
        @Override public boolean onItemLongClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // The fragment's boolean is returned as is, so returning true marks the long press as
          // consumed.
          return target.onCardLongClicked(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.fp_sw_auto_fund_toggle, "field 'autoFundSwitch'");
    target.autoFundSwitch = (android.widget.Switch) view;
    view = finder.findRequiredView(source, R.id.fp_tv_auto_fund_text, "field 'autoFundText'");
    target.autoFundText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.fp_tv_empty_view, "field 'emptyView'");
    target.emptyView = (android.widget.TextView) view;
  }

  /**
   * Nulling the fields drops the fragment's references to views of a destroyed layout.
   */
  public static void reset(com.melritix.android.ui.fragments.PaymentFragment target) {
    target.cardsLV = null;
    target.autoFundSwitch = null;
    target.autoFundText = null;
    target.emptyView = null;
  }
}
