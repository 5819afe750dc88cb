package com.melritix.android.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melritix.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * contains all date-related helper methods
 */
public class DateUtils {
    /**
     * Server timestamps have no zone in the text, so the parser forces UTC.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * SimpleDateFormat is not thread-safe, so these shared formatters should only be used from one
     * thread.
     */
    private static final SimpleDateFormat dateFormatterRule1 = new SimpleDateFormat("EEEE, h:mma");
    private static final SimpleDateFormat dateFormatterRule2 = new SimpleDateFormat("EE MMM dd, h:mma");
    private static final SimpleDateFormat dateFormatterRule3 = new SimpleDateFormat("EE MMM dd yyyy, h:mma");


    @NonNull
    public static SimpleDateFormat newServerDateParser() {
        // A new parser is created on every call, so callers can use it on any thread.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat;
    }

    /**
     * returns the elapsed time between now and the supplied date in a pretty format, eg "2 minutes ago"
     * @param context   the context to use for formatting (to get Android string ids)
     * @param date      the past date
     * @return  a string version of the elapsed time
     */
    @NonNull
    public static String getElapsedTimeSince(@NonNull Context context, @NonNull Date date) {
        return getElapsedTimeSince(context, date, false);
    }

    /**
     * returns the elapsed time between now and the supplied date in a pretty format, eg "2 minutes ago"
     * @param context   the context to use for formatting (to get Android string ids)
     * @param date      the past date
     * @param longVersion   sets whether to use a longer version for the elapsed time, eg "3 days ago" instead of "3d"
     * @return  a string version of the elapsed time
     */
    @NonNull
    public static String getElapsedTimeSince(@NonNull Context context, @NonNull Date date, boolean longVersion) {
        String elapsedTimeSinceString;
        // The absolute value makes future dates read like past ones.
        int currentDiff = (int) Math.abs((System.currentTimeMillis() - date.getTime()) / 1000L);
        final int second = 1;
        // Differences under 10 seconds show as "now"; 10 to 59 seconds show in seconds.
        final int just_now = 10;
        final int minute = 60;
        final int hour = minute * 60;
        final int day = hour * 24;
        final int week = day * 7;
        // A month is a fixed 30 days and a year 365 days, so 400 days gives "1" year.
        final int month = day * 30;
        final int year = day * 365;

        if (currentDiff >= year) {
            currentDiff = currentDiff / year;
            elapsedTimeSinceString = longVersion ?
                    currentDiff + " " + context.getResources().getQuantityString(R.plurals.year_ago_long, currentDiff) :
                    currentDiff + context.getResources().getString(R.string.years_ago);
        } else if (currentDiff >=  month) {
            currentDiff = currentDiff / month;
            elapsedTimeSinceString = longVersion ?
                    currentDiff + " " + context.getResources().getQuantityString(R.plurals.months_ago_long, currentDiff) :
                    currentDiff + context.getResources().getString(R.string.months_ago);
        } else if (currentDiff >= week) {
            currentDiff = currentDiff / week;
            elapsedTimeSinceString = longVersion ?
                    currentDiff + " " + context.getResources().getQuantityString(R.plurals.weeks_ago_long, currentDiff) :
                    currentDiff + context.getResources().getString(R.string.weeks_ago);
        } else if (currentDiff >= day) {
            currentDiff = currentDiff / day;
            elapsedTimeSinceString = longVersion ?
                    currentDiff + " " + context.getResources().getQuantityString(R.plurals.days_ago_long, currentDiff) :
                    currentDiff + context.getResources().getString(R.string.days_ago);
        } else if (currentDiff >= hour) {
            currentDiff = currentDiff / hour;
            elapsedTimeSinceString = longVersion ?
                    currentDiff + " " + context.getResources().getQuantityString(R.plurals.hours_ago_long, currentDiff) :
                    currentDiff + context.getResources().getString(R.string.hours_ago);
        } else if (currentDiff >= minute) {
            currentDiff = currentDiff / minute;
            elapsedTimeSinceString = longVersion ?
                    currentDiff + " " + context.getResources().getQuantityString(R.plurals.minute_ago_long, currentDiff) :
                    currentDiff + context.getResources().getString(R.string.minutes_ago);
        } else if (currentDiff >= just_now) {
            // Dividing by one second leaves the count unchanged; it only mirrors the other
            // branches.
            currentDiff = currentDiff / second;
            elapsedTimeSinceString = longVersion ?
                    currentDiff + " " + context.getResources().getQuantityString(R.plurals.seconds_ago_long, currentDiff) :
                    currentDiff + context.getResources().getString(R.string.seconds_ago);
        } else {
            elapsedTimeSinceString = context.getResources().getString(R.string.time_now);
        }
        return elapsedTimeSinceString;
    }

    /**
     * returns the number of minutes between now and thirty minutes after the supplied date
     */
    @NonNull
    public static int getElapsedMinutesSince(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MINUTE, 30);

        // Measures against 30 minutes after the date, so a date 10 minutes old gives 20; the
        // absolute value means a date 40 minutes old also gives 10.
        int currentDiff = (int) Math.abs((cal.getTimeInMillis() - System.currentTimeMillis()) / 1000L);

        return currentDiff / 60; // seconds in a minute
    }

    /**
     * returns the number of seconds between now and the supplied date
     */
    @NonNull
    public static int getElapsedSecondsSince(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int currentDiff = (int) Math.abs((cal.getTimeInMillis() - System.currentTimeMillis()) / 1000L);

        return currentDiff;
    }

    /**
     * returns the number of days between now and the supplied timestamp since epoch
     */
    @NonNull
    public static int getElapsedDaysSince(long date) {
        Calendar cal = Calendar.getInstance();
        final int second = 1000;
        final int minute = second * 60;
        final int hour = minute * 60;
        final int day = hour * 24;

        // Truncates to whole 24-hour spans, e.g. 47 hours gives 1.
        return (int) Math.abs((cal.getTimeInMillis() - date) / day);
    }

    @NonNull
    public static String getLocationPreviewDate(@NonNull Date date) {
        Date currentDate = Calendar.getInstance().getTime();
        String res;

        int currentDiff = (int) Math.abs((System.currentTimeMillis() - date.getTime()) / 1000L);
        final int minute = 60;
        final int hour = minute * 60;
        final int day = hour * 24;
        final int week = day * 7;

        // Under a week only the weekday and time are shown; older dates add month and day, and the
        // year when it is not the current one.
        if (currentDiff < week) {
            res = dateFormatterRule1.format(date);
        } else if (isSameYear(date, currentDate)) {
            res = dateFormatterRule2.format(date);
        } else {
            res = dateFormatterRule3.format(date);
        }

        return res;
    }

    @NonNull
    public static boolean isSameYear(@NonNull Date date1, @NonNull Date date2) {
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return isSameYear(cal1, cal2);
    }

    @NonNull
    public static boolean isSameYear(@NonNull Calendar cal1, @NonNull Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        // The era is compared too so years with the same number in different eras do not match.
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
    }

    @NonNull
    public static Date parseDate(String strDate) {
        // A null or unparseable string yields the current time instead of failing.
        Date newDate = new Date();
        if(strDate != null)
        {
            try {
                newDate = newServerDateParser().parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return newDate;
    }
}
