// Stand-in for Stripe Android 1.0.x (not served here): string helpers for card data.
package com.stripe.android.util;

public class TextUtils {

    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * Empty gives false here; Stripe's Character.isDigit loop accepts empty and non-ASCII digits.
     */
    public static boolean isWholePositiveNumber(String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) < '0' || value.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    public static boolean hasAnyPrefix(String number, String... prefixes) {
        if (number == null) {
            return false;
        }
        for (String prefix : prefixes) {
            if (number.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
