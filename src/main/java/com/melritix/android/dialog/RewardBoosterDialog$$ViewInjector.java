/*
 * Binds RewardBoosterDialog's views from a layout source. inject finds the booster text view and
 * the booster button by id, stores the text view on the dialog and forwards button taps to
 * onClickBooster. reset clears the stored view.
 */
package com.melritix.android.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class RewardBoosterDialog$$ViewInjector
{
  public static void inject (ButterKnife.Finder finder, final RewardBoosterDialog target, Object source)
  {

    View view;
    // The quoted text names the field and is used in the failure message if the id is not in the
    // layout.
    view = finder.findRequiredView(source, R.id.booster_text_view, "field 'boosterTextView'");
    target.boosterTextView = (TextView) view;


    view = finder.findRequiredView(source, R.id.reward_booster_button, "method 'onClickBooster'");
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View p0)
      {
        target.onClickBooster();
      }
    });
  }

  public static void reset (RewardBoosterDialog target)
  {

    target.boosterTextView = null;
  }
}
