// Stand-in for Stripe Android 1.0.x (not served here): card data with brand detection and checks.
package com.stripe.android.model;

import com.stripe.android.util.DateUtils;
import com.stripe.android.util.TextUtils;

public class Card {
    private static final String AMERICAN_EXPRESS = "American Express";
    private static final String DISCOVER = "Discover";
    private static final String JCB = "JCB";
    private static final String DINERS_CLUB = "Diners Club";
    private static final String VISA = "Visa";
    private static final String MASTERCARD = "MasterCard";
    private static final String UNKNOWN = "Unknown";

    public static final String[] PREFIXES_AMERICAN_EXPRESS = {"34", "37"};
    public static final String[] PREFIXES_DISCOVER = {"60", "62", "64", "65"};
    public static final String[] PREFIXES_JCB = {"35"};
    public static final String[] PREFIXES_DINERS_CLUB = {"300", "301", "302", "303", "304", "305", "309", "36", "38", "39"};
    public static final String[] PREFIXES_VISA = {"4"};
    public static final String[] PREFIXES_MASTERCARD = {"50", "51", "52", "53", "54", "55"};

    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number == null ? null : number.trim().replaceAll("\\s+|-", "");
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc == null ? null : cvc.trim();
    }

    public String getLast4() {
        // A null or shorter-than-four number throws here, where Stripe's Card returns null.
        return number.substring(number.length() - 4);
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }

    public boolean validateCard() {
        return validateNumber() && validateExpiryDate() && validateCVC();
    }

    public boolean validateNumber() {
        if (!TextUtils.isWholePositiveNumber(number) || !isLuhnValid(number)) {
            return false;
        }
        String type = getType();
        if (AMERICAN_EXPRESS.equals(type)) {
            return number.length() == 15;
        }
        return number.length() == (DINERS_CLUB.equals(type) ? 14 : 16);
    }

    public boolean validateExpiryDate() {
        return expMonth != null && expMonth >= 1 && expMonth <= 12 && expYear != null
                && !DateUtils.hasMonthPassed(expYear, expMonth);
    }

    public boolean validateCVC() {
        if (!TextUtils.isWholePositiveNumber(cvc)) {
            return false;
        }
        String type = getType();
        if (AMERICAN_EXPRESS.equals(type)) {
            return cvc.length() == 4;
        }
        return UNKNOWN.equals(type) ? cvc.length() == 3 || cvc.length() == 4 : cvc.length() == 3;
    }

    public String getType() {
        if (TextUtils.hasAnyPrefix(number, PREFIXES_AMERICAN_EXPRESS)) {
            return AMERICAN_EXPRESS;
        } else if (TextUtils.hasAnyPrefix(number, PREFIXES_DISCOVER)) {
            return DISCOVER;
        } else if (TextUtils.hasAnyPrefix(number, PREFIXES_JCB)) {
            return JCB;
        } else if (TextUtils.hasAnyPrefix(number, PREFIXES_DINERS_CLUB)) {
            return DINERS_CLUB;
        } else if (TextUtils.hasAnyPrefix(number, PREFIXES_VISA)) {
            return VISA;
        } else if (TextUtils.hasAnyPrefix(number, PREFIXES_MASTERCARD)) {
            return MASTERCARD;
        }
        return UNKNOWN;
    }

    private static boolean isLuhnValid(String digits) {
        int sum = 0;
        boolean doubled = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int digit = digits.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}
