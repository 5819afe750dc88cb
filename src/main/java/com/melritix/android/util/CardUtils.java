/*
 * Static, stateless checks for card form input. They cover the card number (Luhn checksum plus a
 * length that depends on the card type), expiry month and year, the combined expiry date through
 * Stripe's DateUtils, and CVC length by type. The card type itself is derived from Stripe's Card
 * prefix lists. Types are compared as plain strings, so the names returned by getCardType must
 * match those tested in validateCardNumber and validateCVC.
 */
package com.melritix.android.util;

import com.stripe.android.model.Card;
import com.stripe.android.util.DateUtils;
import com.stripe.android.util.TextUtils;

public class CardUtils {
    /**
     * Trims the number and removes whitespace runs and hyphens, then requires digits only and a
     * passing Luhn check. The required length is 15 for American Express, 14 for Diners Club and
     * 16 for every other type, including null and "Unknown". For example, "4242 4242 4242 4242"
     * becomes "4242424242424242", which has a Luhn sum of 80 and 16 digits, so it is valid.
     */
    public static boolean validateCardNumber(String number, String type) {

        boolean valid;
        if (TextUtils.isBlank(number)) {
            valid = false;
        } else {
            String trimmedNumber = number.trim();

            trimmedNumber = trimmedNumber.replaceAll("\\s+|-", "");

            if (TextUtils.isBlank(trimmedNumber)) {
                valid = false;
            } else if (!TextUtils.isWholePositiveNumber(trimmedNumber)) {
                valid = false;
            } else if (!isValidLuhnNumber(trimmedNumber)) {
                valid = false;
            } else {
                if("American Express".equals(type)) {
                    if (trimmedNumber.length() != 15) {
                        valid = false;
                    } else {
                        valid = true;
                    }
                } else if("Diners Club".equals(type)) {
                    if (trimmedNumber.length() != 14) {
                        valid = false;
                    } else {
                        valid = true;
                    }
                } else {
                    if (trimmedNumber.length() != 16) {
                        valid = false;
                    } else {
                        valid = true;
                    }
                }
            }
        }
        return valid;
    }

    /**
     * Walks the digits right to left. isEven starts true and flips before each digit, so the
     * rightmost digit is not doubled and every second digit after it is. A doubled value above 9
     * loses 9, so 7 becomes 14 and then 5. Any non-digit character returns false.
     */
    private static boolean isValidLuhnNumber(String cardNumber) {
        boolean isEven = true;
        int oddSum = 0;
        int evenSum = 0;

        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            char digitChar = cardNumber.charAt(i);
            if (!Character.isDigit(digitChar))
                return false;
            int digit = Integer.parseInt("" + digitChar);
            isEven = !isEven;
            if (isEven) {
                digit *= 2;
            }

            if (digit > 9) {
                digit -= 9;
            }

            if (isEven) {
                evenSum += digit;
            } else {
                oddSum += digit;
            }
        }

        return (oddSum + evenSum) % 10 == 0;
    }

    /**
     * A null month fails, and otherwise the month must be in 1 to 12 inclusive.
     */
    public static boolean validateExpMonth(final Integer month) {
        boolean isValid;
        if (month == null) {
            isValid = false;
        } else if (month < 1 || month > 12) {
            isValid = false;
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * A null year fails. Otherwise the year is valid only if DateUtils does not report it as
     * passed.
     */
    public static boolean validateExpYear(final Integer year) {
        boolean isValid;
        if (year == null) {
            isValid = false;
        } else if (DateUtils.hasYearPassed(year)) {
            isValid = false;
        } else {
            isValid = true;
        }
        return isValid;
    }

    public static boolean validateExpiryDate(final Integer expYear, final Integer expMonth) {
        boolean isValid;

        if (DateUtils.hasMonthPassed(expYear, expMonth)) {
            isValid = false;
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Blank input fails. After trimming, a null type accepts three or four characters, American
     * Express needs exactly four, and any other type needs exactly three. The value must also be a
     * whole positive number, so "123" with "Visa" passes while "1234" with "Visa" fails.
     */
    public static boolean validateCVC(String cvc, String type) {
        boolean isValid; boolean flag;
        if (TextUtils.isBlank(cvc)) {
            isValid = false;
        } else {
            cvc = cvc.trim();

            if (type == null && cvc.length() >= 3 && cvc.length() <= 4) {
                flag = true;
            } else if ("American Express".equals(type) && cvc.length() == 4) {
                flag = true;
            } else if (!"American Express".equals(type) && cvc.length() == 3) {
                flag = true;
            } else {
                flag = false;
            }

            if (!TextUtils.isWholePositiveNumber(cvc) || !flag) {
                isValid = false;
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * type starts as null, so the first test only catches a blank number and returns null for it.
     * The prefix lists are tried in a fixed order and the first match wins. If none match, the
     * result is "Unknown".
     */
    public static String getCardType(String cardNumber) {
        String type = null;
        if(!TextUtils.isBlank(type) || TextUtils.isBlank(cardNumber)) {
            return type;
        } else if(TextUtils.hasAnyPrefix(cardNumber, Card.PREFIXES_AMERICAN_EXPRESS)) {
            return "American Express";
        } else if(TextUtils.hasAnyPrefix(cardNumber, Card.PREFIXES_DISCOVER)) {
            return "Discover";
        } else if(TextUtils.hasAnyPrefix(cardNumber, Card.PREFIXES_JCB)) {
            return "JCB";
        } else if(TextUtils.hasAnyPrefix(cardNumber, Card.PREFIXES_DINERS_CLUB)) {
            return "Diners Club";
        } else if(TextUtils.hasAnyPrefix(cardNumber, Card.PREFIXES_VISA)) {
            return "Visa";
        } else {
            return TextUtils.hasAnyPrefix(cardNumber, Card.PREFIXES_MASTERCARD)?"MasterCard":"Unknown";
        }
    }
}
