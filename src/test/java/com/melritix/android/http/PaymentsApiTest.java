/*
 * Checks that a balance grows only when funds are added with a stored card. A reward on a request
 * is refused with no card, is charged straight to the card when its id is given, and is taken from
 * the balance once funds exist. Amounts read back in hundredths. The Stripe token comes from
 * Stripe itself, which issues one here only while allowTokensForTesting is on.
 */
package com.melritix.android.http;

import static com.android.volley.Request.Method.POST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melritix.android.R;
import com.melritix.android.http.parser.CardParser;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.StripeCard;
import com.melritix.android.model.domain.User;
import com.melritix.android.model.domain.VisorJob;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import org.junit.Test;

import java.util.List;

public class PaymentsApiTest extends AppApiTest {

    /** AddRewardFragment's request; the card id is added on the retry after PickCardDialog. */
    private Reply<VisorJob> addReward(VisorJob job, int amount, String cardId) {
        return call((Reply<VisorJob> r) -> {
            ApiRequest<VisorJob> request = new ApiRequest<>(POST, Urls.addReward(job.getId()), r,
                    new Parser<>(VisorJob.class)).withParam("reward", amount).withAuth();
            // Without a cardId the reward has to come from the balance; with one, it is charged to
            // that card.
            return cardId == null ? request : request.withParam("cardId", cardId);
        });
    }

    /** The token AddCardDialog asks Stripe for; null when Stripe refuses. */
    private String stripeToken(Card card) throws Exception {
        // A one-element array lets the anonymous callback store the token. It is read as soon as
        // createToken returns, so a token is seen only if onSuccess has already run, and onError
        // leaves it null.
        final String[] token = new String[1];
        new Stripe(app.getString(R.string.stripe_api_key)).createToken(card, new TokenCallback() {
            @Override
            public void onError(Exception error) {
            }

            @Override
            public void onSuccess(Token created) {
                token[0] = created.getId();
            }
        });
        return token[0];
    }

    @Test
    public void balanceGrowsOnlyByFundsAddedWithACard() throws Exception {
        User ann = login("EAABpayAnn00001");
        VisorJob job = createJob("sf-ferry-building", "Any fresh bread left?", -1).getJob();
        assertEquals(0, (int) job.getTotalReward());
        // Before any card is stored, a reward is refused with code 10.
        assertEquals(10, errorCode(addReward(job, 5, null)));

        Card card = new Card("4242424242424242", 12, 2031, "123");
        assertNull(stripeToken(card));
        // Passing the raw card number where a token belongs is refused with code 2.
        assertEquals(2, errorCode(addCard("4242424242424242")));
        // Token creation is switched on only around this call and off again in finally, so it
        // stays off even if stripeToken throws.
        Stripe.allowTokensForTesting(true);
        String token;
        try {
            token = stripeToken(card);
        } finally {
            Stripe.allowTokensForTesting(false);
        }
        String cardId = cardId(addCard(token));
        List<StripeCard> cards = get(Urls.getUserCard(), new CardParser()).value();
        assertEquals(cardId, cards.get(0).getCardId());
        assertEquals("4242", cards.get(0).getLastFour());
        assertEquals("Visa", cards.get(0).getBrand());
        assertTrue(cards.get(0).isIsPrimary());
        // A token already used to add a card is refused with code 2.
        assertEquals(2, errorCode(addCard(token)));

        // With a card but no funds, a reward without a cardId gets code 3. Naming the card charges
        // it, so the total is 500 while the balance stays 0.
        assertEquals(3, errorCode(addReward(job, 5, null)));
        assertEquals(500, (int) addReward(job, 5, cardId).value().getTotalReward());
        assertEquals(0, balance(ann));
        addFunds(20, cardId);
        assertEquals(2000, balance(ann));
        // Adding 20 gives 2000. A further reward of 2 raises the total from 500 to 700 and takes
        // 200 from the balance, leaving 1800.
        assertEquals(700, (int) addReward(job, 2, null).value().getTotalReward());
        assertEquals(1800, balance(ann));
    }
}
