/*
 * Binds RewardPickerDialog's views from a layout source. inject stores the number picker on the
 * dialog and forwards Done-button taps to onDoneClicked. reset clears the stored picker.
 */
package com.melritix.android.dialog;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class RewardPickerDialog$$ViewInjector
{
  public static void inject (ButterKnife.Finder finder, final RewardPickerDialog target, Object source)
  {

    View view;
    // The quoted field name appears in the failure message if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.reward_number_picker, "field 'rewardPicker'");
    target.rewardPicker = (NumberPicker) view;


    view = finder.findRequiredView(source, R.id.reward_picker_done_button, "method 'onDoneClicked'");
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View p0)
      {
        target.onDoneClicked();
      }
    });
  }

  public static void reset (RewardPickerDialog target)
  {

    target.rewardPicker = null;
  }
}
