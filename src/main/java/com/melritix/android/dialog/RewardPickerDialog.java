/*
 * Dialog with a number picker for whole amounts from 0 to 50 that reports the picked value to its
 * target fragment. onCreate requires a target fragment that implements RewardPickerDialogCallback.
 * onViewCreated sets up the picker bound by the view injector, and Done sends the value and closes
 * the dialog.
 */
package com.melritix.android.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import butterknife.InjectView;
import butterknife.OnClick;

import com.melritix.android.R;
import com.melritix.android.ui.fragments.BaseDialogFragment;

public class RewardPickerDialog extends BaseDialogFragment {

  private static final int MIN_VALUE = 0;
  private static final int MAX_VALUE = 50;

  private RewardPickerDialogCallback rewardPickerDialogCallback;

  @InjectView(R.id.reward_number_picker)
  NumberPicker rewardPicker;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    Fragment targetFragment = getTargetFragment();
    // instanceof already rejects null; failing throws, so the caller must use setTargetFragment
    // with a fragment that implements the callback.
    if(targetFragment == null || !(targetFragment instanceof RewardPickerDialogCallback)) {
      throw new IllegalStateException("make sure to call setTargetFragment() and " +
          " implement RewardPickerDialogCallback");
    }
    rewardPickerDialogCallback = (RewardPickerDialogCallback)targetFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
    return inflater.inflate(R.layout.reward_picker_dialog_layout, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // This runs after the picker field has been bound, so the picker is set up before the user
    // sees it.
    customizePicker(rewardPicker);
  }

  @OnClick(R.id.reward_picker_done_button)
  public void onDoneClicked() {
    // getValue returns the number, not its label, so the callback receives a plain int from 0 to
    // 50.
    rewardPickerDialogCallback.onSelectReward(rewardPicker.getValue());
    RewardPickerDialog.this.dismiss();
  }

  private void customizePicker(NumberPicker picker) {
    picker.setMaxValue(MAX_VALUE);
    picker.setMinValue(MIN_VALUE);
    // There is one label per value, and index i holds value i because MIN_VALUE is 0, giving 51
    // labels; for example, value 7 is shown as the currency string followed by 7.
    String[] values = new String[MAX_VALUE+1];
    for(int i = MIN_VALUE; i <= MAX_VALUE; i++) {
      values[i] = getResources().getString(R.string.reward_currency)
          + String.valueOf(i);
    }
    picker.setDisplayedValues(values);
    // Blocking focus for descendants stops the picker's text field from taking focus, so values
    // are chosen by scrolling rather than typed.
    picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
  }

  public interface RewardPickerDialogCallback {
    public void onSelectReward(int reward);
  }

}
