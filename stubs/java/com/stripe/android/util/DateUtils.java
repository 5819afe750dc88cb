// Stand-in for Stripe Android 1.0.x (not served here): card expiry checks against today's date.
package com.stripe.android.util;

import java.util.Calendar;

public class DateUtils {

    public static boolean hasYearPassed(int year) {
        return normalizeYear(year) < Calendar.getInstance().get(Calendar.YEAR);
    }

    public static boolean hasMonthPassed(int year, int month) {
        Calendar now = Calendar.getInstance();
        return hasYearPassed(year)
                || normalizeYear(year) == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH) + 1;
    }

    // A two-digit year is taken to be in the current century.
    private static int normalizeYear(int year) {
        if (year >= 0 && year < 100) {
            int current = Calendar.getInstance().get(Calendar.YEAR);
            return current - current % 100 + year;
        }
        return year;
    }
}
