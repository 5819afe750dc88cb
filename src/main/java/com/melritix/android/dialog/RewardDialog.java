/*
 * Lets the user choose a reward amount from a single-choice list and returns the choice to its
 * target fragment. newInstance stores the row labels and a preselected amount in the arguments.
 * onCreate reads them and requires a target fragment that implements RewardDialogCallback.
 * onViewCreated fills the list from the reward_amount resource, checks the preselected row, and
 * shows the user's balance. Tapping a row either updates the pending reward or, for the last row,
 * calls onSelectOther and closes; Done sends the pending reward through onSelectReward.
 */
package com.melritix.android.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.melritix.android.R;
import com.melritix.android.VisorApp;
import com.melritix.android.model.UserManager;
import com.melritix.android.ui.fragments.BaseDialogFragment;
import com.melritix.android.util.AmmountUtils;

import javax.inject.Inject;

public class RewardDialog extends BaseDialogFragment {

  /**
   * Row to check when the preselected reward matches none of the searched amounts.
   */
  private static final int OTHER_REWARD_OPTION = 4;

  private static final String REWARD_KEY = "reward_key";
  private static final String REWARD_LIST = "rewards_list_key";

  private Context context;
  /**
   * Pending amount: it starts as the argument, each ordinary row tap replaces it, and Done sends
   * it; -1 means no row is preselected.
   */
  private int reward;
  /**
   * The labels passed to newInstance; only their length is used here, to detect a tap on the last
   * row.
   */
  private String[] values;
  private RewardDialogCallback rewardDialogCallback;

  @Inject
  UserManager userManager;

  @InjectView(R.id.reward_list_view)
  ListView rewardListView;
  @InjectView(R.id.user_amount_text_view)
  TextView userAmountTextView;

  public static RewardDialog newInstance(String[] rewardList, int reward) {
    RewardDialog frag = new RewardDialog();
    Bundle args = new Bundle();
    args.putStringArray(REWARD_LIST, rewardList);
    args.putInt(REWARD_KEY, reward);
    frag.setArguments(args);
    return frag;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection happens here so that userManager is set before onViewCreated reads the balance.
    VisorApp.staticInject(this);
    setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    reward = getArguments().getInt(REWARD_KEY);
    values = getArguments().getStringArray(REWARD_LIST);
    Fragment targetFragment = getTargetFragment();
    // instanceof is already false for null. Either failure throws, so the dialog must be shown
    // after setTargetFragment is called with a fragment that implements the callback.
    if(targetFragment == null || !(targetFragment instanceof RewardDialogCallback)) {
      throw new IllegalStateException("make sure to call setTargetFragment() and " +
          " implement RewardDialogCallback");
    }
    rewardDialogCallback = (RewardDialogCallback)targetFragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The activity is kept for resource lookups in onViewCreated, which runs after onAttach.
    this.context = activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
    return inflater.inflate(R.layout.reward_dialog_layout, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
        R.layout.custom_singlechoice_item, getResources().getStringArray(R.array.reward_amount));
    rewardListView.setAdapter(adapter);
    rewardListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    // With -1 no row is checked, and reward stays -1 until a row is tapped.
    if(reward != -1) {
      rewardListView.setItemChecked(getIndex(reward), true);
    }
    rewardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if(position == (values.length-1)) {
          rewardDialogCallback.onSelectOther();
          RewardDialog.this.dismiss();
        } else {
          rewardListView.setItemChecked(position, true);
          // The amount is read from reward_amount_int at the tapped position, so that array has to
          // line up row for row with the displayed reward_amount labels.
          reward = getResources().getIntArray(R.array.reward_amount_int)[position];
        }
      }
    });
    // The balance is cast to float and divided by 100 before formatting; for example, 1250 becomes
    // 12.5 and is passed to AmmountUtils.getAmmount after the currency string.
    String amount = context.getResources().getString(R.string.reward_currency) +
        AmmountUtils.getAmmount((float)userManager.getUser().getAcc().getBalance()/100);
    userAmountTextView.setText(amount);
    // The cast needs the text view's background to be a GradientDrawable; its outline is set to
    // white at the status_stroke_width size.
    GradientDrawable drawable = (GradientDrawable) userAmountTextView.getBackground();
    drawable.setStroke(context.getResources().getDimensionPixelSize(R.dimen.status_stroke_width),
        Color.WHITE);
  }

  @OnClick(R.id.reward_done_button)
  public void onDoneClicked() {
    rewardDialogCallback.onSelectReward(reward);
    RewardDialog.this.dismiss();
  }

  private int getIndex(int reward) {
    // The loop stops one element before the end, so the last amount is never matched. With five
    // amounts, a reward equal to the second returns 1, and one equal to the fifth or to none
    // returns 4.
    int result = OTHER_REWARD_OPTION;
    int[] rewardList = getResources().getIntArray(R.array.reward_amount_int);
    for(int i = 0; i < rewardList.length - 1; i++) {
      if(rewardList[i] == reward) {
        result = i;
        break;
      }
    }
    return result;
  }

  /**
   * Implemented by the target fragment. onSelectReward gets the pending amount on Done, and
   * onSelectOther is called when the last row is tapped.
   */
  public interface RewardDialogCallback {

    public void onSelectReward(int reward);

    public void onSelectOther();

  }

}
