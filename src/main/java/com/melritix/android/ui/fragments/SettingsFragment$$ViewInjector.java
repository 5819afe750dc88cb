/*
 * Binds the settings layout to a SettingsFragment: inject looks up each view in the source by
 * resource id, casts it into the matching field of the target, and attaches click listeners that
 * forward to the fragment's handler methods. reset clears the same fields afterwards. inject must
 * run before the fragment reads any of these fields, which SettingsFragment.onViewCreated arranges
 * through ButterKnife.inject.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class SettingsFragment$$ViewInjector {
  /**
   * The finder decides how source is searched, so the same code serves a View or another
   * container. Every lookup is required, so a missing id stops injection at that point and the
   * later fields stay unset. The quoted description in each call only labels the field or method
   * in the failure message.
   */
  public static void inject(ButterKnife.Finder finder, final SettingsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fm_sw_notification_switch, "field 'pushSwitch'");
    target.pushSwitch = (Switch) view;
    view = finder.findRequiredView(source, R.id.fm_sw_sms_switch, "field 'smsSwitch'");
    target.smsSwitch = (Switch) view;
    view = finder.findRequiredView(source, R.id.fm_tv_push_notification_message_tv, "field 'pushMessageTV'");
    target.pushMessageTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.fm_tv_push_notification_limit_message_tv, "field 'pushLimitMessageTV'");
    target.pushLimitMessageTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.fm_tv_push_notification_limit_tv, "field 'pushLimitTV'");
    target.pushLimitTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.fm_tv_sms_message_tv, "field 'smsMessageTV'");
    target.smsMessageTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.fm_tv_sms_limit_message_tv, "field 'smsLimitMessageTV'");
    target.smsLimitMessageTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.fm_tv_sms_limit_tv, "field 'smsLimitTV'");
    target.smsLimitTV = (TextView) view;
    // This row is both stored as pushLimitLL and made clickable; a tap calls onPushDist, which
    // opens the distance dialog for push notifications.
    view = finder.findRequiredView(source, R.id.fm_ll_push_notifications_limit, "field 'pushLimitLL' and method 'onPushDist'");
    target.pushLimitLL = (LinearLayout) view;
    // The listener ignores the clicked view p0 and captures the final target, so each view holds a
    // reference to the fragment for as long as it keeps the listener.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onPushDist();
        }
      });
    view = finder.findRequiredView(source, R.id.fm_ll_sms_limit, "field 'smsLimitLL' and method 'onSmsDist'");
    target.smsLimitLL = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onSmsDist();
        }
      });
    view = finder.findRequiredView(source, R.id.version_text, "field 'versionTextView'");
    target.versionTextView = (TextView) view;
    // The views from here on are bound only for clicks, with no field kept, so reset has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.fm_tv_logout, "method 'onLogout'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onLogout();
        }
      });
    view = finder.findRequiredView(source, R.id.fm_tv_tutorial, "method 'onTutorial'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onTutorial();
        }
      });
    view = finder.findRequiredView(source, R.id.fm_tv_operate, "method 'onWhereWeOperate'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onWhereWeOperate();
        }
      });
    view = finder.findRequiredView(source, R.id.fm_tv_feedback, "method 'onFeedback'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onFeedback();
        }
      });
    view = finder.findRequiredView(source, R.id.fm_tv_terms, "method 'onTermsOfUse'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onTermsOfUse();
        }
      });
    view = finder.findRequiredView(source, R.id.fm_tv_policy, "method 'onPolicy'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onPolicy();
        }
      });
  }

  /**
   * Nulls only the field references set in inject; the click listeners stay attached to their
   * views, so pushLimitLL and smsLimitLL lose their field but not their onPushDist and onSmsDist
   * handlers.
   */
  public static void reset(SettingsFragment target) {
    target.pushSwitch = null;
    target.smsSwitch = null;
    target.pushMessageTV = null;
    target.pushLimitMessageTV = null;
    target.pushLimitTV = null;
    target.smsMessageTV = null;
    target.smsLimitMessageTV = null;
    target.smsLimitTV = null;
    target.pushLimitLL = null;
    target.smsLimitLL = null;
    target.versionTextView = null;
  }
}
