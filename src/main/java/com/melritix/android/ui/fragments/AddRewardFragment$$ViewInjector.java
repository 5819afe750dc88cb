/*
 * Binds the add-reward dialog's views to the fields of an AddRewardFragment, wires its click
 * handlers, and clears those fields again. inject looks up each view by resource id through the
 * ButterKnife Finder, casts it to the field's type and stores it on the target. For the clickable
 * views it attaches a listener that calls the matching fragment method. reset nulls every view
 * field stored by inject, but it does not remove the click listeners.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class AddRewardFragment$$ViewInjector {
    /**
     * findRequiredView treats a missing id as an error, and the quoted text names the field or
     * method that needed the view. Each cast assumes the layout declares that id with a matching
     * widget type.
     */
    public static void inject(ButterKnife.Finder finder, final AddRewardFragment target, Object source) {
        View view = finder.findRequiredView(source, R.id.reward1_text, "field 'reward1Text'");
        target.reward1Text = (TextView) view;
        view = finder.findRequiredView(source, R.id.reward2_text, "field 'reward2Text'");
        target.reward2Text = (TextView) view;
        view = finder.findRequiredView(source, R.id.reward5_text, "field 'reward5Text'");
        target.reward5Text = (TextView) view;
        view = finder.findRequiredView(source, R.id.coin1_text_view, "field 'coin1Text'");
        target.coin1Text = (TextView) view;
        view = finder.findRequiredView(source, R.id.coin2_text_view, "field 'coin2Text'");
        target.coin2Text = (TextView) view;
        view = finder.findRequiredView(source, R.id.coin5_text_view, "field 'coin5Text'");
        target.coin5Text = (TextView) view;
        view = finder.findRequiredView(source, R.id.add_other_amount_layout, "field 'addOtherAmountLayout'");
        // addOtherAmountLayout is declared as a plain View, so unlike the other fields it is
        // stored without a cast.
        target.addOtherAmountLayout = view;
        view = finder.findRequiredView(source, R.id.add_other_amount_input, "field 'otherAmountInput'");
        target.otherAmountInput = (EditText) view;
        // This one lookup serves two bindings: the view is kept as otherAmountButton and also gets
        // the listener that calls onSubmitAddOther.
        view = finder.findRequiredView(source, R.id.try_other_button, "field 'otherAmountButton' and method 'onSubmitAddOther'");
        target.otherAmountButton = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onSubmitAddOther();
            }
        });
        view = finder.findRequiredView(source, R.id.add_reward_layout, "field 'addRewardLayout'");
        target.addRewardLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.add_reward_progress_bar, "field 'addRewardProgress'");
        target.addRewardProgress = (ProgressBar) view;
        // These four views are looked up only to attach listeners and are not kept on the
        // fragment. The anonymous listeners capture target, which is why that parameter is final.
        finder.findRequiredView(source, R.id.add_1_reward, "method 'onClickAdd1Reward'").setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClickAdd1Reward();
            }
        });
        finder.findRequiredView(source, R.id.add_2_reward, "method 'onClickAdd2Reward'").setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClickAdd2Reward();
            }
        });
        finder.findRequiredView(source, R.id.add_5_reward, "method 'onClickAdd5Reward'").setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClickAdd5Reward();
            }
        });
        finder.findRequiredView(source, R.id.add_other_amount, "method 'onClickAddOtherAmount'").setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClickAddOtherAmount();
            }
        });
    }

    /**
     * Only the eleven view fields set in inject are cleared; the fragment's other state, such as
     * job and jobConfig, is left untouched.
     */
    public static void reset(AddRewardFragment target) {
        target.reward1Text = null;
        target.reward2Text = null;
        target.reward5Text = null;
        target.coin1Text = null;
        target.coin2Text = null;
        target.coin5Text = null;
        target.addOtherAmountLayout = null;
        target.otherAmountInput = null;
        target.otherAmountButton = null;
        target.addRewardLayout = null;
        target.addRewardProgress = null;
    }
}
