/*
 * Reports phone validation outcomes, and asks the host to open manual validation, with a flag to
 * skip verification.
 */
package com.melritix.android.callback;

public interface ValidatePhoneCallbacks {

	void onPhoneValidated();

	void goToValidatePhoneManually(boolean skipVerification);

	void onPhoneAddedManually();
}
