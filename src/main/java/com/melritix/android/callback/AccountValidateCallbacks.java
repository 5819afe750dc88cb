/*
 * Callbacks a host implements to hear each step of account validation: phone added, phone code
 * validated, city added, account validated, or a request to go to the invitation code.
 */
package com.melritix.android.callback;

public interface AccountValidateCallbacks {
    void onAccountValidated();

    void onCityAdded();

    void onGoToInvitationCodeClick();

    void onPhoneAdded();

    void onPhoneCodeValidated();
}
