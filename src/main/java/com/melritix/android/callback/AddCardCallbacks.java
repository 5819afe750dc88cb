/*
 * Lets a host receive either the id of a chosen saved card or a newly created card token.
 */
package com.melritix.android.callback;

public interface AddCardCallbacks {

	void onCardSelected(String cardId);

	void onStripeTokenCreated(String cardToken);
}
