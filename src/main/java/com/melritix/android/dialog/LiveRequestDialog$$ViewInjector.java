/*
 * Looks up the dialog's text view and OK button in the given source, stores the text view on the
 * target, and routes button clicks to the target's onClickOk. reset clears the stored view
 * reference.
 */
package com.melritix.android.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class LiveRequestDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.dialog.LiveRequestDialog target, Object source) {
    View view;
    // If the id is missing from the layout, the finder fails and reports this description.
    view = finder.findRequiredView(source, R.id.live_request_text, "field 'liveRequestText'");
    target.liveRequestText = (TextView) view;
    view = finder.findRequiredView(source, R.id.live_request_dialog_button, "method 'onClickOk'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickOk();
        }
      });
  }

  public static void reset(com.melritix.android.dialog.LiveRequestDialog target) {
    target.liveRequestText = null;
  }
}
