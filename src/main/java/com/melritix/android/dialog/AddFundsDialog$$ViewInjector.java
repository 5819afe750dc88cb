/*
 * Binds AddFundsDialog's funds ListView by id and routes each item click to onFundsAmountSelected
 * with the clicked position; reset clears only the list field.
 */
package com.melritix.android.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class AddFundsDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.dialog.AddFundsDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dc_lv_funds_list, "field 'mFundsList' and method 'onFundsAmountSelected'");
    target.mFundsList = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // p2 is the clicked adapter position, which AddFundsDialog uses directly as an index
          // into its amounts array.
          target.onFundsAmountSelected(p2);
        }
      });
  }

  public static void reset(com.melritix.android.dialog.AddFundsDialog target) {
    target.mFundsList = null;
  }
}
