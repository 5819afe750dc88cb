/*
 * Binds the no-content text and image views into the layout's two fields, and fails if either id
 * is missing; reset clears both so the layout no longer holds them.
 */
package com.melritix.android.ui.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class NoContentLayout$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, NoContentLayout target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_content_text, "field 'noContentText'");
    target.noContentText = (TextView) view;
    view = finder.findRequiredView(source, R.id.no_content_image, "field 'noContentImage'");
    target.noContentImage = (ImageView) view;
  }

  public static void reset(NoContentLayout target) {
    target.noContentText = null;
    target.noContentImage = null;
  }
}
