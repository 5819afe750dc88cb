/*
 * Binds JobMapPinView's pin text and its label by resource id, and ButterKnife throws if either is
 * missing. reset nulls both fields. The label is stored as a plain View without a cast.
 */
package com.melritix.android.ui.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

/**
 * Field binding for {@link JobMapPinView} objects.
 */
public class JobMapPinView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final JobMapPinView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.job_pin_text, "field 'textView'");
    target.textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.yours_label, "field 'yoursLabel'");
    target.yoursLabel = view;
  }

  public static void reset(JobMapPinView target) {
    target.textView = null;
    target.yoursLabel = null;
  }
}
