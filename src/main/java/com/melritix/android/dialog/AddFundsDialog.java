/*
 * Lets the user pick a preset amount and then a card, and posts both to the add-funds endpoint.
 * onCreate loads two parallel resource arrays: the labels shown in the list and the integer
 * amounts behind them. Selecting a row stores the amount and opens PickCardDialog with this dialog
 * as its target. As an AddCardCallbacks implementation it accepts either an existing card id
 * (onCardSelected) or a fresh Stripe token (onStripeTokenCreated), and both call
 * addFundsToAccount. The server's reply body is ignored; success notifies an AddFundsCallback
 * target, shows a toast and closes.
 */
package com.melritix.android.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.callback.AddCardCallbacks;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.ui.fragments.BaseDialogFragment;
import com.melritix.android.ui.fragments.NetworkComponent;
import com.melritix.android.util.ErrorUtils;

public class AddFundsDialog extends BaseDialogFragment implements InjectedComponent,
        NetworkComponent, AddCardCallbacks {
    private static final String TAG = AddFundsDialog.class.getSimpleName();

    @InjectView(R.id.dc_lv_funds_list)
    ListView mFundsList;

    /**
     * Labels displayed in the list; they must line up index for index with mValues.
     */
    private String[] mFunds;
    private int[] mValues;
    /**
     * Amount chosen by the last row click; it stays 0 if addFundsToAccount runs before any
     * selection.
     */
    private int mAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        mValues = getResources().getIntArray(R.array.funds_values);
        mFunds = getResources().getStringArray(R.array.funds_list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ArrayAdapter<String> mAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.simple_list_item, mFunds);

        mFundsList.setAdapter(mAdapter);
    }

    @OnItemClick(R.id.dc_lv_funds_list)
    public void onFundsAmountSelected(int position) {
        // The position maps straight into mValues, so clicking the third row sends mValues[2]. A
        // values array shorter than the labels would throw ArrayIndexOutOfBoundsException here.
        mAmount = mValues[position];
        PickCardDialog pickCardDialog = new PickCardDialog();
        // The picker gets this dialog as its target fragment, so it can reach the AddCardCallbacks
        // methods implemented here.
        pickCardDialog.setTargetFragment(this, 0);
        pickCardDialog.show(getFragmentManager(), "pick_card_dialog");
    }

    @Override
    public void onCardSelected(String cardId) {
        addFundsToAccount(cardId, null);
    }

    /**
     * Stripe token was already requested in {@link AddCardDialog}. It is sent together with the
     * selected amount so the funds are added to the user account.
     *
     * @param stripeToken Stripe token
     */
    @Override
    public void onStripeTokenCreated(String stripeToken) {
        addFundsToAccount(null, stripeToken);
    }

    /**
     * Add the selected funds to the user account with an API call.
     *
     * @param cardId Stripe card id
     * @param stripeToken Stripe token (in case of adding a new card and adding funds in the same
     * API call
     */
    public void addFundsToAccount(@Nullable String cardId, @Nullable String stripeToken) {
        // AddFundsRequestListener hides the progress on either outcome.
        showProgress();

        ApiRequest<Object> request = new ApiRequest<>(Request.Method.POST, Urls.addFunds(),
                new AddFundsRequestListener(), new NoOpParser());
        request.withAuth().withParam("amount", mAmount);

        // A card id wins when present, and only otherwise is the token added, so exactly one of
        // the two parameters accompanies the amount.
        if (cardId != null) {
            request.withParam("cardId", cardId);
        } else {
            request.withParam("stripeToken", stripeToken);
        }

        getRequestQueue().add(request);
    }

    /**
     * Implemented by the target fragment to respond to funds addition completed.
     */
    public interface AddFundsCallback {
        public void onFundsAdded();
    }

    /**
     * NoOpParser means the reply body is not used. On error the dialog stays open with the message
     * shown; on success the target's onFundsAdded is called if it implements AddFundsCallback,
     * followed by a toast and dismissal.
     */
    private class AddFundsRequestListener implements RequestListener<Object> {
        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(Object response) {
            if (getTargetFragment() != null && getTargetFragment() instanceof AddFundsCallback) {
                ((AddFundsCallback) getTargetFragment()).onFundsAdded();
            } else {
                Log.w(TAG, "targetFragment null or does not implement AddFundsCallback");
            }
            dismissProgress();
            Toast.makeText(getActivity(), getString(R.string.fp_success_add_funds), Toast.LENGTH_SHORT)
                    .show();
            dismiss();
        }
    }
}
