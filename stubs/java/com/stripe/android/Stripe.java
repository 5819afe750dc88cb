// Stand-in for Stripe Android 1.0.x (not served here): checks the card, then refuses, as payment
// is not available here, unless a test has set a token factory.
package com.stripe.android;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.exception.AuthenticationException;

public class Stripe {

    public interface TokenFactory {
        Token createToken(Card card) throws Exception;
    }

    private static volatile TokenFactory tokenFactory;

    public static void setTokenFactoryForTesting(TokenFactory factory) {
        tokenFactory = factory;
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
        if (!card.validateCard()) {
            callback.onError(new IllegalArgumentException("Your card's details are invalid."));
            return;
        }
        TokenFactory factory = tokenFactory;
        if (factory == null) {
            callback.onError(new UnsupportedOperationException("Payment is not available."));
            return;
        }
        Token token;
        try {
            token = factory.createToken(card);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(token);
    }
}
