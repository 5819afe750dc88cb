// Stand-in for Stripe Android 1.0.x (not served here): a card token.
package com.stripe.android.model;

public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
