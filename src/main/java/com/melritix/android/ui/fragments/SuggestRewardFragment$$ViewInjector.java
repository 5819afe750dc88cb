/*
 * Binds the views of the suggest-reward layout into a SuggestRewardFragment's fields and wires its
 * two buttons to the fragment's click handlers. reset clears the same fields again. Each lookup
 * uses findRequiredView, which throws if the id is missing from the source, naming the field or
 * method in its message.
 */
package com.melritix.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class SuggestRewardFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.fragments.SuggestRewardFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.suggest_reward_title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.suggest_reward_description, "field 'description'");
    target.description = (android.widget.TextView) view;
    // The OK button view is both stored in a field and given a click listener, so one lookup
    // serves both bindings.
    view = finder.findRequiredView(source, R.id.suggest_reward_ok_button, "field 'okButton' and method 'onClickAddReward'");
    target.okButton = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickAddReward();
        }
      });
    view = finder.findRequiredView(source, R.id.suggest_reward_cancel_button, "field 'cancelButton' and method 'onClickCancelAddReward'");
    target.cancelButton = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickCancelAddReward();
        }
      });
    view = finder.findRequiredView(source, R.id.suggest_reward_icon, "field 'icon'");
    target.icon = (android.widget.ImageView) view;
  }

  /**
   * Nulls every field inject set, so the fragment keeps no references to a view hierarchy after it
   * is torn down.
   */
  public static void reset(com.melritix.android.ui.fragments.SuggestRewardFragment target) {
    target.title = null;
    target.description = null;
    target.okButton = null;
    target.cancelButton = null;
    target.icon = null;
  }
}
