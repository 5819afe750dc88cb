/*
 * Connects the pre-withdraw screen's continue button to the fragment's handler after its layout is
 * inflated; no fields are bound.
 */
package com.melritix.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class PreWithdrawFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.fragments.PreWithdrawFragment target, Object source) {
    View view;
    // The string names the bound method and serves as the failure message if the button is
    // missing.
    view = finder.findRequiredView(source, R.id.continue_withdraw_button, "method 'onContinueWithdraw'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onContinueWithdraw();
        }
      });
  }

  /**
   * Nothing to clear, as only a click listener is attached.
   */
  public static void reset(com.melritix.android.ui.fragments.PreWithdrawFragment target) {
  }
}
