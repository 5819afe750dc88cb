/*
 * Checks card and date helpers under Robolectric. It covers card type detection from the number,
 * the Luhn and per-type length checks, CVC length by card type, limits on expiry month and year,
 * parsing of server dates as UTC, and the worded elapsed time built from string resources.
 */
package com.melritix.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.melritix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CardAndDateRulesTest {

    @Test
    public void cardNumberNeedsLuhnAndTheLengthOfItsType() {
        assertEquals("Visa", CardUtils.getCardType("4242424242424242"));
        assertEquals("American Express", CardUtils.getCardType("378282246310005"));
        // Spaces and dashes must be ignored, since this formatted number is expected to pass.
        assertTrue(CardUtils.validateCardNumber("4242 4242-4242 4242", "Visa"));
        // The same sixteen digits with a wrong check digit, so only the Luhn check can reject it.
        assertFalse(CardUtils.validateCardNumber("4242424242424241", "Visa"));
        assertTrue(CardUtils.validateCardNumber("378282246310005", "American Express"));
        // A valid Amex number fails when checked as Visa, so the type's own rules decide the
        // result, not Luhn alone.
        assertFalse(CardUtils.validateCardNumber("378282246310005", "Visa"));
    }

    @Test
    public void cvcAndExpiryRules() {
        assertTrue(CardUtils.validateCVC("1234", "American Express"));
        // Four digits pass only for American Express; with a null type, three digits still pass.
        assertFalse(CardUtils.validateCVC("1234", "Visa"));
        assertTrue(CardUtils.validateCVC("123", null));
        assertFalse(CardUtils.validateExpMonth(13));
        // Years come from the running clock, so these checks hold on whatever day the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertFalse(CardUtils.validateExpYear(year - 1));
        assertTrue(CardUtils.validateExpiryDate(year + 1, 1));
        assertFalse(CardUtils.validateExpiryDate(year - 1, 12));
    }

    @Test
    public void serverDatesAreUtcAndElapsedTimeIsWorded() {
        // A time with no zone must be read as UTC to give epoch 0; reading it as local time would
        // shift it by the zone offset.
        assertEquals(0L, DateUtils.parseDate("1970-01-01T00:00:00").getTime());
        Context context = RuntimeEnvironment.getApplication();
        // The extra 5 seconds put the gap just past three whole hours, so counting whole hours
        // gives 3.
        Date threeHoursAgo = new Date(System.currentTimeMillis() - 3 * 3600 * 1000L - 5000);
        // The count is joined to the resource text with no space between them.
        assertEquals("3" + context.getString(R.string.hours_ago), DateUtils.getElapsedTimeSince(context, threeHoursAgo));
        assertEquals(context.getString(R.string.time_now), DateUtils.getElapsedTimeSince(context, new Date()));
    }
}
