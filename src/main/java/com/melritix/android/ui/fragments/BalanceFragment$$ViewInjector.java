/*
 * Attaches BalanceFragment's funds label and its three tappable rows. inject stores the funds
 * TextView and sets click listeners that call onAddFundsClicked, onWithdrawFundsClicked and
 * onPaymentClicked. reset clears only funds, the one view kept as a field.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class BalanceFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final BalanceFragment target, Object source) {
        View view = finder.findRequiredView(source, R.id.fp_tv_funds, "field 'funds'");
        target.funds = (TextView) view;
        // These three rows are looked up only to attach listeners and are not stored on the
        // fragment, so reset has nothing else to clear.
        finder.findRequiredView(source, R.id.fp_ll_add_funds, "method 'onAddFundsClicked'").setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onAddFundsClicked();
            }
        });
        finder.findRequiredView(source, R.id.fp_ll_withdraw, "method 'onWithdrawFundsClicked'").setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onWithdrawFundsClicked();
            }
        });
        finder.findRequiredView(source, R.id.fp_ll_auto_fund, "method 'onPaymentClicked'").setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onPaymentClicked();
            }
        });
    }

    public static void reset(BalanceFragment target) {
        target.funds = null;
    }
}
