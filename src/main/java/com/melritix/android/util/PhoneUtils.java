package com.melritix.android.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * Phone checks built on libphonenumber; every input has to carry a leading "+" country code.
 */
public class PhoneUtils {

    /**
     * Check if this TextView contains a valid phone  number with this format : [prefix][number]
     */
    public static boolean containsValidPhone(TextView phoneTextView) {
        String phoneText = phoneTextView.getText().toString();
        return validateNumber(phoneText);
    }

    /**
     * Check if this a valid phone  number from these two components : [prefix][number]
     */
    public static boolean isValidPhoneNumber(String phonePrefix, String phoneNumber){
        // The leading "+" is added here, so the prefix must be given without it.
        return validateNumber("+" + phonePrefix + phoneNumber);
    }

    /**
     * Check if this a valid phone  number already unified: [prefix][number]
     */
    public static boolean isValidPhoneNumber(String phoneNumber){
        return validateNumber(phoneNumber);
    }

    private static boolean validateNumber(String phoneText) {

        boolean valid = false;

        if(!TextUtils.isEmpty(phoneText)) {
            try {
                // With a null default region, only numbers in international "+" form parse;
                // anything else throws and returns false.
                Phonenumber.PhoneNumber phone = PhoneNumberUtil.getInstance().parse(phoneText, null);
                valid = PhoneNumberUtil.getInstance().isValidNumber(phone);
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
        }

        return valid;
    }

}
