/*
 * Shows the user's saved payment cards in a dialog and passes either the chosen card id or a token
 * for a newly added card to the fragment that opened it. Each onStart issues an authenticated GET
 * for the card list, and the response listener refills the adapter. Tapping a row delivers that
 * card's id. The add-card button opens AddCardDialog with this dialog as its target. Because this
 * class implements AddCardCallbacks, results arriving there are relayed through the same delivery
 * methods, which also dismiss this dialog.
 */
package com.melritix.android.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.callback.AddCardCallbacks;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.CardParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.StripeCard;
import com.melritix.android.ui.adapter.CardAdapter;
import com.melritix.android.ui.fragments.BaseDialogFragment;
import com.melritix.android.ui.fragments.NetworkComponent;
import com.melritix.android.util.ErrorUtils;

import java.util.List;

public class PickCardDialog extends BaseDialogFragment implements AddCardCallbacks, NetworkComponent {

    private static final String TAG = PickCardDialog.class.getSimpleName();
    @InjectView(R.id.cards_list_view)
    ListView cardsList;
    /**
     * Created in onViewCreated, which runs before onStart starts the first load, so the response
     * listener finds it already set.
     */
    CardAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        // Window features must be requested before the dialog's content is set, and that happens
        // only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Touches outside the dialog do not close it; it closes once a card id or token has been
        // delivered.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.pick_card_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new CardAdapter(getActivity());
        cardsList.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, so a restarted dialog reloads the list from the
        // server.
        loadCards();
    }

    @OnItemClick(R.id.cards_list_view)
    public void onCardClicked(int cardPosition) {
        deliverCardIdToTargetFragment(adapter.getItem(cardPosition).getCardId());
    }

    @OnClick(R.id.add_new_card)
    public void onClickAddNewCard() {
        AddCardDialog dialog = AddCardDialog.newInstance(false);
        // Makes this dialog the target of the add-card dialog. This class's AddCardCallbacks
        // methods forward whatever arrives there to its own target.
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "add_card_dialog");
    }

    private void loadCards() {
        showProgress();
        // The progress indicator is shown before the request is queued and hidden in both the
        // error branch and the success branch of the listener.
        requestQueue.add(new ApiRequest<List<StripeCard>>(Request.Method.GET, Urls.getUserCard(), new UserCardsListener(), new CardParser()).withAuth());
    }

    private void deliverCardIdToTargetFragment(String id) {
        // The dialog is dismissed whether or not the target accepts the id, so when the target is
        // missing the selection is lost with only a warning.
        if (getTargetFragment() != null && getTargetFragment() instanceof AddCardCallbacks) {
            ((AddCardCallbacks) getTargetFragment()).onCardSelected(id);
        } else {
            Log.w(TAG, "targetFragment null or does not implement OnCardSelectedCallback");
        }
        this.dismiss();
    }

    private void deliverStripeTokenToTargetFragment(String token) {
        if (getTargetFragment() != null && getTargetFragment() instanceof AddCardCallbacks) {
            ((AddCardCallbacks) getTargetFragment()).onStripeTokenCreated(token);
        } else {
            Log.w(TAG, "targetFragment null or does not implement OnCardSelectedCallback");
        }
        this.dismiss();
    }

    @Override
    public void onCardSelected(String cardId) {
        deliverCardIdToTargetFragment(cardId);
    }

    @Override
    public void onStripeTokenCreated(String stripeCardToken) {
        deliverStripeTokenToTargetFragment(stripeCardToken);
    }

    private class UserCardsListener implements RequestListener<List<StripeCard>> {

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.showErrorMsg(getActivity(), error);
            dismissProgress();
        }

        @Override
        public void onResponse(List<StripeCard> response) {
            dismissProgress();
            // Clearing before addAll makes a reload replace the list instead of appending
            // duplicate cards.
            adapter.clear();
            adapter.addAll(response);
            adapter.notifyDataSetChanged();
        }
    }
}
