// Stand-in for Stripe Android 1.0.x (not served here): a card token.
package com.stripe.android.model;

import java.util.UUID;

public class Token {
    private final String id;

    /**
     * A single-use id that carries the card to the replacement server as it was entered:
     * tok_brand_last4_month_year_unique, spaces in the brand as "-".
     */
    public Token(Card card) {
        id = "tok_" + card.getType().replace(' ', '-') + "_" + card.getLast4() + "_" + card.getExpMonth() + "_"
                + card.getExpYear() + "_" + UUID.randomUUID().toString().replace("-", "");
    }

    public String getId() {
        return id;
    }
}
