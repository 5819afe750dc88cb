/*
 * Binds the nine view fields of the wheel screen to their widgets in the inflated layout. inject
 * looks up each id through the finder in source and casts the result to the field's type, so a
 * layout widget of a different type fails at that cast. reset nulls all nine fields so the
 * fragment no longer refers to a discarded view tree. No click handling is set up here;
 * WheelFragment attaches its own listeners to the go button and the extra entries.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;
import com.melritix.android.ui.widgets.WheelMenu;

public class WheelFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WheelFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wheel_inner_image, "field 'wheelInnerImage'");
    target.wheelInnerImage = (ImageView) view;
    // The layout id and the field name differ here; the quoted text, used in the error when the
    // view is missing, names the field.
    view = finder.findRequiredView(source, R.id.wheel_background_layout, "field 'wheelBackgroundImage'");
    target.wheelBackgroundImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.wheel_menu, "field 'wheelMenu'");
    target.wheelMenu = (WheelMenu) view;
    view = finder.findRequiredView(source, R.id.wf_tv_header_text, "field 'moreHeaderTV'");
    target.moreHeaderTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.wf_ll_more_container, "field 'moreContainerLL'");
    target.moreContainerLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.wheel_message_layout, "field 'messageLayout'");
    target.messageLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.wheel_message_title, "field 'messageTitle'");
    target.messageTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.wheel_message_subtitle, "field 'messageSubtitle'");
    target.messageSubtitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.go_button, "field 'buttonGo'");
    target.buttonGo = (Button) view;
  }

  public static void reset(WheelFragment target) {
    target.wheelInnerImage = null;
    target.wheelBackgroundImage = null;
    target.wheelMenu = null;
    target.moreHeaderTV = null;
    target.moreContainerLL = null;
    target.messageLayout = null;
    target.messageTitle = null;
    target.messageSubtitle = null;
    target.buttonGo = null;
  }
}
