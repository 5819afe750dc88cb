/*
 * Binds a TooltipLayout's text view and custom layout by resource id, casting each to its field's
 * type. A missing id makes findRequiredView fail with the quoted field name. reset nulls both
 * fields.
 */
package com.melritix.android.ui.widgets;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class TooltipLayout$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TooltipLayout target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tooltip_text, "field 'tooltipText'");
    target.tooltipText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tooltip_custom_layout, "field 'tooltipLayout'");
    target.tooltipLayout = (RelativeLayout) view;
  }

  public static void reset(TooltipLayout target) {
    target.tooltipText = null;
    target.tooltipLayout = null;
  }
}
