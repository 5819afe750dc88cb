/*
 * Shows an odds-of-fulfillment schedule, either as a title-less dialog or as a fragment embedded
 * in another layout, depending on a flag passed to newInstance. The parcelable odds and the flag
 * travel in the arguments bundle and are read back in onCreate. onCreateView touches the dialog
 * window only in dialog mode. onViewCreated lists the schedule through an adapter and hides the
 * checkbox, button and title when embedded. In dialog mode the button passes the checkbox state to
 * the hosting activity through the callback interface and then dismisses the dialog.
 */
package com.melritix.android.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.melritix.android.R;
import com.melritix.android.model.domain.OddsOfFulfillment;
import com.melritix.android.ui.adapter.OddsOfFulfillmentAdapter;
import com.melritix.android.ui.fragments.BaseDialogFragment;

public class OddsOfFulfillmentDialog extends BaseDialogFragment {

    private static final String KEY_ODDS = "key_odds";
    private static final String KEY_DISPLAYED = "key_displayed";

    @InjectView(R.id.odds_schedule_list)
    ListView oddsListView;
    @InjectView(R.id.odds_checkbox)
    CheckBox oddsCheckbox;
    @InjectView(R.id.odds_dialog_button)
    Button oddsButton;
    @InjectView(R.id.odds_title_text_view)
    TextView oddsTitle;

    /**
     * Must be non-null by the time the view is created, since its schedule backs the list adapter.
     */
    private OddsOfFulfillment odds;

    /**
     * False when the fragment is embedded in another view instead of shown as a dialog.
     */
    private boolean shouldBeDisplayedAsADialog;

    /**
     * Public so callers can reuse it; it is also the tag for the warning logged in onClickOdds.
     */
    public static final String TAG = OddsOfFulfillmentDialog.class.getSimpleName();

    public static OddsOfFulfillmentDialog newInstance(OddsOfFulfillment odds, boolean shouldBeDisplayedAsADialog) {
        OddsOfFulfillmentDialog dialog = new OddsOfFulfillmentDialog();
        Bundle args = new Bundle();
        args.putParcelable(KEY_ODDS, odds);
        args.putBoolean(KEY_DISPLAYED, shouldBeDisplayedAsADialog);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        odds = getArguments().getParcelable(KEY_ODDS);
        shouldBeDisplayedAsADialog = getArguments().getBoolean(KEY_DISPLAYED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check is required because an embedded DialogFragment has no dialog, so getDialog()
        // would return null here.
        if (shouldBeDisplayedAsADialog) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        }

        return inflater.inflate(R.layout.dialog_odds_of_fulfillment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OddsOfFulfillmentAdapter adapter = new OddsOfFulfillmentAdapter(getActivity(), odds.getSchedule());
        oddsListView.setAdapter(adapter);

        // Change ListView Params if it is not shown as a dialog
        if (!shouldBeDisplayedAsADialog) {
            // In embedded mode the list fills its parent instead of keeping the size set in the
            // layout. LinearLayout params are used, so the list's parent in the inflated layout
            // has to be a LinearLayout.
            oddsListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }

        // Show or hide UI components
        oddsCheckbox.setVisibility(shouldBeDisplayedAsADialog ? View.VISIBLE : View.GONE);
        oddsButton.setVisibility(shouldBeDisplayedAsADialog ? View.VISIBLE : View.GONE);
        oddsTitle.setVisibility(shouldBeDisplayedAsADialog ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.odds_dialog_button)
    public void onClickOdds() {
        // The result goes to the activity, not to a target fragment. If the activity does not
        // implement the callback, the checkbox choice is only logged, and the dialog still closes.
        if (getActivity() instanceof OddsOfFulfillmentCallback) {
            ((OddsOfFulfillmentCallback) getActivity()).onConfirm(oddsCheckbox.isChecked());
        } else {
            Log.w(TAG, "make sure to implement OddsOfFulfillmentCallback in the hosting Activity");
        }
        this.dismiss();
    }

    public interface OddsOfFulfillmentCallback {
        public void onConfirm(boolean notifyOnOdds);
    }
}
