/*
 * Dialog that shows a job's booster amount and, when its button is tapped, may open the
 * odds-of-fulfillment dialog. newInstance stores the job and odds as parcelable arguments, and
 * onCreate reads them back. onCreateView inflates the layout, then onViewCreated writes the amount
 * into the text view bound by the view injector. The click handler reads visorAppPreferences,
 * which the injection adapter sets.
 */
package com.melritix.android.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.model.VisorAppPreferences;
import com.melritix.android.model.domain.OddsOfFulfillment;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.fragments.BaseDialogFragment;

import javax.inject.Inject;

public class RewardBoosterDialog extends BaseDialogFragment implements InjectedComponent {

  private static final String KEY_JOB = "key_job";
  private static final String KEY_ODDS = "key_odds";

  private VisorJob job;
  private OddsOfFulfillment odds;

  @Inject
  VisorAppPreferences visorAppPreferences;

  @InjectView(R.id.booster_text_view)
  TextView boosterTextView;

  public static RewardBoosterDialog newInstance(VisorJob job, OddsOfFulfillment odds) {
    RewardBoosterDialog frag = new RewardBoosterDialog();
    Bundle args = new Bundle();
    args.putParcelable(KEY_JOB, job);
    args.putParcelable(KEY_ODDS, odds);
    frag.setArguments(args);
    return frag;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    // Both values come only from the arguments that newInstance sets, so the dialog has to be
    // created through newInstance.
    job = getArguments().getParcelable(KEY_JOB);
    odds = getArguments().getParcelable(KEY_ODDS);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background_purple);
    return inflater.inflate(R.layout.dialog_reward_booster, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The text is the plus string, then the currency string, then the booster amount; if those
    // strings were "+" and "$" and the amount 5, it would read "+$5".
    String amount = getResources().getString(R.string.reward_plus)
        + getResources().getString(R.string.reward_currency) +
        job.getBoosterAmount();
    boosterTextView.setText(amount);
  }

  @OnClick(R.id.reward_booster_button)
  public void onClickBooster() {
    // The dialog is dismissed first, and the activity is still used below to show the next dialog.
    this.dismiss();
    // The odds dialog opens when preferences allow it, or otherwise when the stored version
    // differs from this odds version. In both cases the new version is saved before showing, so a
    // later tap with the same version no longer passes the second test.
    if (visorAppPreferences.canShowOddsOfFulfillment()) {
      visorAppPreferences.setOddsOfFulfillmentVersion(odds.getVersion());
      OddsOfFulfillmentDialog dialog = OddsOfFulfillmentDialog.newInstance(odds, true);
      dialog.show(getActivity().getSupportFragmentManager(), "dialog_odds_of_fulfillment");
    } else if (!odds.getVersion().equals(visorAppPreferences.getOddsOfFulfillmentVersion())) {
      visorAppPreferences.setOddsOfFulfillmentVersion(odds.getVersion());
      OddsOfFulfillmentDialog dialog = OddsOfFulfillmentDialog.newInstance(odds, true);
      dialog.show(getActivity().getSupportFragmentManager(), "dialog_odds_of_fulfillment");
    }
  }

}
