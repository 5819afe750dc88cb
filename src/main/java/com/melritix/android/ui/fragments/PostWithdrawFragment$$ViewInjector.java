/*
 * Connects the post-withdraw screen's return button to the fragment's handler after its layout is
 * inflated; no fields are bound.
 */
package com.melritix.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class PostWithdrawFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.fragments.PostWithdrawFragment target, Object source) {
    View view;
    // The string names the bound method and serves as the failure message if the button is
    // missing.
    view = finder.findRequiredView(source, R.id.return_my_profile_button, "method 'onReturnToMyProfile'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onReturnToMyProfile();
        }
      });
  }

  /**
   * Nothing to clear, as only a click listener is attached.
   */
  public static void reset(com.melritix.android.ui.fragments.PostWithdrawFragment target) {
  }
}
