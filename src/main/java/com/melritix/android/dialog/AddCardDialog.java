/*
 * Shows a dialog that collects a card, turns it into a Stripe token and hands the result to the
 * target fragment through AddCardCallbacks. A submitted card arrives in onCardFormSubmitted, which
 * starts token creation behind a progress indicator. On success, a checked link checkbox sends the
 * token to the add-card endpoint and reports the returned card id via onCardSelected, while an
 * unchecked one passes the raw token via onStripeTokenCreated. Each finishing path hides the
 * progress, and the success paths also close the dialog. The target must be set with
 * setTargetFragment; otherwise results are only logged.
 */
package com.melritix.android.dialog;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.exception.AuthenticationException;
import com.melritix.android.R;
import com.melritix.android.callback.AddCardCallbacks;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.ui.fragments.BaseDialogFragment;
import com.melritix.android.ui.fragments.NetworkComponent;
import com.melritix.android.ui.widgets.ProximaTypefaceSpan;
import com.melritix.android.util.CardUIHelper;
import com.melritix.android.util.ErrorUtils;

public class AddCardDialog extends BaseDialogFragment implements InjectedComponent, NetworkComponent,
        CardUIHelper.CardListener {
    private static final String TAG = AddCardDialog.class.getSimpleName();

    /**
     * Argument key under which newInstance stores the link flag that onViewCreated reads back.
     */
    private static final String LINK_TO_VISOR = "link_to_visor";

    @InjectView(R.id.link_card_checkbox)
    CheckBox linkCardCheckbox;

    @InjectView(R.id.acd_tv_title)
    TextView titleTV;

    /**
     * Keeps the link flag in the arguments bundle so it survives fragment recreation; with true
     * the card is always linked, because onViewCreated forces the checkbox on and hides it.
     */
    public static AddCardDialog newInstance(boolean linkCardToVisor) {
        AddCardDialog cardDialog = new AddCardDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(LINK_TO_VISOR, linkCardToVisor);
        cardDialog.setArguments(bundle);
        return cardDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        // requestFeature must run before the dialog's content is set, which happens only after
        // this method returns the inflated layout.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Full screen width, with the height sized to the content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Only explicit actions close the dialog; taps outside the window are ignored.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.add_card_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean linkToVisor = getArguments().getBoolean(LINK_TO_VISOR);
        // When linking is required the checkbox is checked and hidden, so onSuccess always takes
        // the API branch and the user cannot opt out.
        if (linkToVisor) {
            linkCardCheckbox.setChecked(true);
            linkCardCheckbox.setVisibility(View.GONE);
        }

        // This dialog is passed as the helper's CardListener, the interface whose
        // onCardFormSubmitted is implemented below; the helper object itself is not stored.
        new CardUIHelper(view, getString(R.string.acd_add_card), getActivity(), this);

        // Add style to the dialog title:
        String title = getString(R.string.card_dialog_title);
        SpannableString spannableString = new SpannableString(title);
        // The title must contain a newline: the text before it is doubled in size and set
        // semibold, and the rest is regular. For example, "Add card\nDetails" gives indexOf 8, so
        // 0–8 is large and 8–end regular. Without a newline, indexOf returns -1 and setSpan throws
        // for an end before the start.
        spannableString.setSpan(new RelativeSizeSpan(2), 0, title.indexOf('\n'),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ProximaTypefaceSpan(getActivity(),
                        "fonts/proximanova-semibold-webfont.ttf"), 0, title.indexOf('\n'),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ProximaTypefaceSpan(getActivity(),
                        "fonts/proximanova-regular-webfont.ttf"), title.indexOf('\n'), title.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTV.setText(spannableString);
    }

    /**
     * Progress is shown before the Stripe client is built; a construction failure propagates as
     * AuthenticationException to onCardFormSubmitted, which hides it again. createToken reports
     * back through the callback below.
     */
    private void createStripeTokenForCard(Card card) throws AuthenticationException {
        showProgress();
        Stripe stripe = new Stripe(getString(R.string.stripe_api_key));


        stripe.createToken(card, new TokenCallback() {
            @Override
            public void onError(Exception error) {
                // The dialog stays open on token failure; only the progress is hidden and a
                // generic add-card error is shown.
                dismissProgress();
                ErrorUtils.showErrorMsg(getActivity(), getString(R.string.fp_error_add_card));
            }

            @Override
            public void onSuccess(Token token) {
                // Checked: progress stays visible, because AddCardRequestListener hides it and
                // closes the dialog when the server answers. Unchecked: the token goes straight to
                // the target and the dialog closes here.
                if (linkCardCheckbox.isChecked()) {
                    sendCardToVisorApi(token.getId());
                } else {
                    // Without a target implementing AddCardCallbacks the token is dropped with
                    // only a log warning, yet the dialog still closes.
                    if (getTargetFragment() != null && getTargetFragment() instanceof AddCardCallbacks) {
                        ((AddCardCallbacks) getTargetFragment()).onStripeTokenCreated(token.getId());
                    } else {
                        Log.w(TAG, "Target fragment null or not an instance of AddCardListener");
                    }
                    dismissProgress();
                    dismiss();
                }
            }
        });
    }

    /**
     * Posts the token with authentication to the add-card endpoint; the reply is parsed into
     * AddCardResponse and handled by AddCardRequestListener.
     */
    private void sendCardToVisorApi(String stripeToken) {
        ApiRequest<AddCardResponse> request = new ApiRequest<>(Request.Method.POST, Urls.addCard(),
                new AddCardRequestListener(), new Parser<>(AddCardResponse.class));
        request.withAuth().withParam("stripeToken", stripeToken);
        requestQueue.add(request);
    }

    @Override
    public void onCardFormSubmitted(Card card) {
        try {
            createStripeTokenForCard(card);
        } catch (NumberFormatException | AuthenticationException exception) {
            dismissProgress();
        }
    }

    /**
     * Reply shape for the add-card call; newCard carries the id handed to the target's
     * onCardSelected.
     */
    class AddCardResponse {
        String newCard;
    }

    /**
     * On success the new card id goes to the target's onCardSelected, then a toast confirms and
     * the dialog closes. On error the progress is hidden and the error is shown, leaving the
     * dialog open.
     */
    private class AddCardRequestListener implements RequestListener<AddCardResponse> {
        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(AddCardResponse response) {
            if (getTargetFragment() != null
                    && getTargetFragment() instanceof AddCardCallbacks) {
                ((AddCardCallbacks) getTargetFragment()).onCardSelected(response.newCard);
            } else {
                Log.w(TAG, "Target fragment null or not an instance of AddCardCallbacks");
            }
            dismissProgress();
            Toast.makeText(getActivity(), getString(R.string.fp_success_add_card), Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }
}
