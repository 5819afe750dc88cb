// Stand-in for Stripe Android 1.0.x (not served here): checks the card, then refuses, as payment
// is not available here, unless a test's own call allows tokens.
package com.stripe.android;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.exception.AuthenticationException;

public class Stripe {

    private static volatile boolean tokensAllowed;

    public static void allowTokensForTesting(boolean allowed) {
        tokensAllowed = allowed;
    }

    public Stripe(String publishableKey) throws AuthenticationException {
        if (publishableKey == null || publishableKey.trim().isEmpty()) {
            throw new AuthenticationException("Invalid publishable key: none given.", null);
        }
        if (publishableKey.startsWith("sk_")) {
            throw new AuthenticationException("Invalid publishable key: a secret key was given.", null);
        }
    }

    public void createToken(Card card, TokenCallback callback) {
        if (card == null || callback == null) {
            throw new IllegalArgumentException("Card and callback must not be null");
        }
        // Callbacks run synchronously here, before createToken returns, unlike Stripe, which
        // reports the result later from a background request.
        if (!card.validateCard()) {
            callback.onError(new IllegalArgumentException("Your card's details are invalid."));
            return;
        }
        if (!tokensAllowed) {
            callback.onError(new UnsupportedOperationException("Payment is not available."));
            return;
        }
        callback.onSuccess(new Token(card));
    }
}
