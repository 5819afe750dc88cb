/*
 * Delivers the chosen country's name, country code and dial code to the listener as three strings.
 */
package com.melritix.android.callback;

public interface OnCountrySelectedListener {

	void onCountrySelected(String countryName, String countryCode, String dialCode);
}
