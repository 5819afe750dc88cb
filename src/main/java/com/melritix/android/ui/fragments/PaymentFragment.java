/*
 * Shows the user's saved payment cards and an auto-recharge switch, and talks to the server
 * through authenticated requests on the shared request queue. Card lists are fetched on every
 * start and after a card is removed or added; taps make a card primary and confirmed long presses
 * remove it. Each request starts a progress indicator that its listener dismisses on success or
 * error. Turning the switch on with no cards opens the add-card dialog and sets
 * addCardForAutoCharge, so the reload that follows the added card turns the switch back on and
 * sends the auto-recharge update.
 */
package com.melritix.android.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.callback.AddCardCallbacks;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.dialog.AddCardDialog;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.CardParser;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.StripeCard;
import com.melritix.android.model.domain.User;
import com.melritix.android.ui.adapter.CardAdapter;
import com.melritix.android.util.ErrorUtils;

import java.util.List;

import javax.inject.Inject;

public class PaymentFragment extends BaseFragment implements NetworkComponent, InjectedComponent, AddCardCallbacks {

    /**
     * Request code given to the add-card dialog as its target-fragment code.
     */
    private static final int ADD_CARD_DIALOG = 1337;
    private static final String KEY_ADD_FOR_AUTO_CHARGE = "key_add_for_auto_charge";

    @Inject
    UserManager userManager;

    @InjectView(R.id.fp_lv_card_list)
    ListView cardsLV;

    @InjectView(R.id.fp_sw_auto_fund_toggle)
    Switch autoFundSwitch;

    @InjectView(R.id.fp_tv_auto_fund_text)
    TextView autoFundText;

    @InjectView(R.id.fp_tv_empty_view)
    TextView emptyView;

    private CardAdapter adapter;
    private User user;
    /**
     * True only while a card is being added because the user tried to enable auto recharge with no
     * cards; it is saved across recreation so it survives while the dialog is open.
     */
    private boolean addCardForAutoCharge = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            addCardForAutoCharge = savedInstanceState.getBoolean(KEY_ADD_FOR_AUTO_CHARGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        // Cached user object, later changed and written back by AutoRechargeListener.
        user = userManager.getUser();

        adapter = new CardAdapter(getActivity());
        cardsLV.setEmptyView(emptyView);
        // Single choice lets one row appear selected.
        cardsLV.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        cardsLV.setAdapter(adapter);

        // The stored state is set before the listener is attached, so this initial setChecked
        // sends no update request.
        autoFundSwitch.setChecked(user.getAutoRecharge());
        autoFundSwitch.setOnCheckedChangeListener(new OnEnableAutoChargeListener());

        displayAutoChargeText();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cards are reloaded on each start, not only when the view is first built, so returning to
        // the screen shows current data.
        loadCards();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_ADD_FOR_AUTO_CHARGE, addCardForAutoCharge);
    }

    private void loadCards() {
        showProgress();
        // The false flag means a plain reload never turns the auto-recharge switch on.
        getRequestQueue().add(new ApiRequest<List<StripeCard>>(Request.Method.GET, Urls.getUserCard(),
                new UserCardsListener(false), new CardParser()).withAuth());
    }

    @OnItemClick(R.id.fp_lv_card_list)
    public void onCardClicked(final int position) {
        showProgress();
        // The card id is read at tap time; the position is kept so the adapter can mark that row
        // primary once the server confirms.
        final String cardId = adapter.getItem(position).getCardId();
        getRequestQueue().add(new ApiRequest<Object>(Request.Method.POST, Urls.makeCardPrimary(),
                new PrimaryCardListener(position), new NoOpParser()).withAuth().withParam("cardId",
                cardId));
    }

    @OnItemLongClick(R.id.fp_lv_card_list)
    public boolean onCardLongClicked(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.confirm_remove_card_msg);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The card is looked up by position when OK is pressed, not when the dialog was
                // opened.
                removeCard(adapter.getItem(position));
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();

        // Returning true consumes the long press.
        return true;
    }

    private void removeCard(final StripeCard stripeCard) {
        showProgress();
        // The server answers with the updated user, which RemoveCardListener stores before
        // reloading the list.
        getRequestQueue().add(new ApiRequest<User>(Request.Method.POST, Urls.removeCard(),
                new RemoveCardListener(), new Parser<User>(User.class)).withParam("cardId",
                stripeCard.getCardId()).withAuth());
    }

    private void displayAutoChargeText() {
        String autoFundState = getString(R.string.auto_refill);
        // Reads the state from userManager rather than the cached user field.
        if (userManager.getUser().getAutoRecharge()) {
            autoFundState += " - " + getString(R.string.auto_refill_on);
        } else {
            autoFundState += " - " + getString(R.string.auto_refill_off);
        }

        SpannableString spanString = new SpannableString(autoFundState);
        // The color span starts right after the first '-' in the string, covering the space and
        // the on/off word; for a label "Auto refill" and state "On" the text is "Auto refill - On"
        // and indexes 13 to 16 are colored. A hyphen inside the label text would move the start
        // earlier.
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.purple)), autoFundState.indexOf('-') + 1,
                autoFundState.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        autoFundText.setText(spanString);
    }

    @Override
    public void onCardSelected(String cardId) {
        // Called after the add-card dialog reports a new card; passing addCardForAutoCharge lets
        // the reload turn auto recharge on when that is why the card was added.
        getRequestQueue().add(
                new ApiRequest<List<StripeCard>>(Request.Method.GET, Urls.getUserCard(), new UserCardsListener(
                        addCardForAutoCharge), new CardParser()).withAuth());
    }

    @Override
    public void onStripeTokenCreated(String token) {

    }

    private class RemoveCardListener implements RequestListener<User> {

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(User response) {
            dismissProgress();
            // The returned user replaces the stored data, then the list is fetched again rather
            // than edited locally.
            userManager.updateUserData(response);

            loadCards();
        }
    }

    private class PrimaryCardListener implements RequestListener<Object> {

        private final int primaryPosition;

        public PrimaryCardListener(final int primaryCardPosition) {
            this.primaryPosition = primaryCardPosition;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error.getMessage());
        }

        @Override
        public void onResponse(Object response) {
            dismissProgress();
            // The row is updated only after the server accepts the change.
            adapter.makeCardPrimary(primaryPosition);
        }
    }

    private class UserCardsListener implements RequestListener<List<StripeCard>> {

        private boolean enableAutoChargeAfterLoad;

        public UserCardsListener(boolean autoRefill) {
            this.enableAutoChargeAfterLoad = autoRefill;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.showErrorMsg(getActivity(), error);
            dismissProgress();
        }

        @Override
        public void onResponse(List<StripeCard> response) {
            dismissProgress();

            // The list is replaced rather than merged, so cards removed elsewhere disappear.
            adapter.clear();
            adapter.addAll(response);
            adapter.notifyDataSetChanged();

            if (enableAutoChargeAfterLoad) {
                // The label is drawn from the stored state, which still shows off until the update
                // request succeeds.
                displayAutoChargeText();
                // This fires OnEnableAutoChargeListener; with cards now listed it sends the
                // auto-recharge update request.
                autoFundSwitch.setChecked(true);
            }
        }
    }

    private class OnEnableAutoChargeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The row count decides the branch: with no cards, enabling needs a card first; with
            // cards, the change goes straight to the server.
            if (cardsLV.getCount() == 0) {
                if (isChecked) {
                    // The switch is turned back off until a card exists; this nested callback sees
                    // isChecked false and zero rows, so it does nothing.
                    autoFundSwitch.setChecked(false);
                    addCardForAutoCharge = true;

                    AddCardDialog dialog = AddCardDialog.newInstance(true);
                    dialog.setTargetFragment(PaymentFragment.this, ADD_CARD_DIALOG);
                    dialog.show(getFragmentManager(), "dialog_card");
                }
            } else {
                // Here the switch already shows the new state; AutoRechargeListener either keeps
                // it or puts it back.
                showProgress();

                getRequestQueue().add(
                        new ApiRequest<Object>(Request.Method.POST, Urls.updateUser(),
                                new AutoRechargeListener(isChecked), new NoOpParser()).withAuth().withParam("autoRecharge",
                                isChecked));
            }
        }
    }

    private class AutoRechargeListener implements RequestListener<Object> {

        public AutoRechargeListener(final boolean enabled) {
            this.enabled = enabled;
        }

        private final boolean enabled;

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error.getMessage());
            // Puts the switch back to the stored state without sending another update request.
            autoFundSwitch.setOnCheckedChangeListener(null);
            autoFundSwitch.setChecked(userManager.getUser().getAutoRecharge());
            autoFundSwitch.setOnCheckedChangeListener(new OnEnableAutoChargeListener());
        }

        @Override
        public void onResponse(Object response) {
            dismissProgress();

            // The cached user is changed and handed to userManager only after the server accepted
            // the value, then the label is redrawn from it.
            user.setAutoRecharge(enabled);
            userManager.updateUserData(user);
            displayAutoChargeText();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_payment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean consumed;
        switch (menuItem.getItemId()) {
            case R.id.action_add_card:
                // A card added from the menu must not turn auto recharge on, so the flag is
                // cleared.
                addCardForAutoCharge = false;

                AddCardDialog dialog = AddCardDialog.newInstance(true);
                dialog.setTargetFragment(PaymentFragment.this, ADD_CARD_DIALOG);
                dialog.show(getFragmentManager(), "dialog_card");
                consumed = true;
                break;
            default:
                // Other items go to the base fragment, whose answer is returned.
                consumed = super.onOptionsItemSelected(menuItem);
        }

        return consumed;
    }
}
