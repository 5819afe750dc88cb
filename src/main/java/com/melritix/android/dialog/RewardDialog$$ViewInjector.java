/*
 * Binds RewardDialog's views from a layout source. inject stores the reward list and the
 * user-amount text view on the dialog and forwards Done-button taps to onDoneClicked. reset nulls
 * both stored views so they are not held after the view goes away.
 */
package com.melritix.android.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class RewardDialog$$ViewInjector
{
  public static void inject (ButterKnife.Finder finder, final RewardDialog target, Object source)
  {

    View view;
    view = finder.findRequiredView(source, R.id.reward_list_view, "field 'rewardListView'");
    target.rewardListView = (ListView) view;


    view = finder.findRequiredView(source, R.id.user_amount_text_view, "field 'userAmountTextView'");
    target.userAmountTextView = (TextView) view;


    // The Done button is looked up only to attach the listener and is not stored on the dialog.
    view = finder.findRequiredView(source, R.id.reward_done_button, "method 'onDoneClicked'");
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View p0)
      {
        target.onDoneClicked();
      }
    });
  }

  public static void reset (RewardDialog target)
  {

    target.rewardListView = null;

    target.userAmountTextView = null;
  }
}
