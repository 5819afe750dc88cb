package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import butterknife.ButterKnife;

import com.melritix.android.R;

/**
 * A Field injector that is used to inject views into
 * the specified target from the source object and
 * a convenience method for resetting any views to null.
 */
public class ChooseUsernameFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final ChooseUsernameFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout. The description names the
    // affected field in that error.
    view = finder.findRequiredView(source, R.id.username_input, "field 'userInput'");
    target.userInput = (AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.submit_username_btn, "field 'submitUserBtn' and method 'submitUserData'");
    target.submitUserBtn = (Button) view;
    // Tapping the button calls submitUserData, the same path as the keyboard's Done action.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.submitUserData();
        }
      });
  }

  /**
   * Clears view references so the views can be released once the fragment's view is gone.
   */
  public static void reset(ChooseUsernameFragment target) {
    target.userInput = null;
    target.submitUserBtn = null;
  }
}
