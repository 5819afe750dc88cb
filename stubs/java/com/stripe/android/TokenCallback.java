// Stand-in for Stripe Android 1.0.x (not served here): result callback of Stripe.createToken.
package com.stripe.android;

import com.stripe.android.model.Token;

public abstract class TokenCallback {
    public abstract void onError(Exception error);

    public abstract void onSuccess(Token token);
}
