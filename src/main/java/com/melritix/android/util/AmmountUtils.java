/*
 * One static helper that formats a float through a new DecimalFormat on each call, using the
 * default locale's symbols.
 */
package com.melritix.android.util;

import java.text.DecimalFormat;

/**
 * Formats money amounts for display.
 */
public final class AmmountUtils {

    private AmmountUtils() {
    }

    /**
     * Up to two decimals, without trailing zeros: 12.5f gives "12.5", 12f gives "12".
     */
    public static String getAmmount(float amount) {
        return new DecimalFormat("0.##").format(amount);
    }
}
