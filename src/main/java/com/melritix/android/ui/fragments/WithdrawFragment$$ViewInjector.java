/*
 * Binds the withdraw form's views to WithdrawFragment and hooks up its two buttons. inject looks
 * up each view by id in source through the ButterKnife finder, casts it into the matching target
 * field, and attaches click listeners that call target.onWithdrawClick and target.onCancel. reset
 * later clears the field references.
 */
package com.melritix.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class WithdrawFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.fragments.WithdrawFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field or method in that error, so a layout missing any of these ids stops injection.
    view = finder.findRequiredView(source, R.id.withdraw_account_holder_name, "field 'accountHolderNameEditText'");
    target.accountHolderNameEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.withdraw_email, "field 'accountEmailEditText'");
    target.accountEmailEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.withdraw_account_number, "field 'accountNumberEditText'");
    target.accountNumberEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.withdraw_routing_number, "field 'routingNumberEditText'");
    target.routingNumberEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.withdraw_amount, "field 'amountEditText'");
    target.amountEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.withdraw_button, "field 'withdrawButton' and method 'onWithdrawClick'");
    target.withdrawButton = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onWithdrawClick();
        }
      });
    // The cancel button is only wired to a click and is not kept in a field, so reset has nothing
    // of it to clear.
    view = finder.findRequiredView(source, R.id.fw_fb_cancel_button, "method 'onCancel'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onCancel();
        }
      });
  }
  public static void reset(com.melritix.android.ui.fragments.WithdrawFragment target) {
    target.accountHolderNameEditText = null;
    target.accountEmailEditText = null;
    target.accountNumberEditText = null;
    target.routingNumberEditText = null;
    target.amountEditText = null;
    target.withdrawButton = null;
  }
}
