package com.ixtefen.android.appkit.tools.helper;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Time in whole seconds (as the server counts it) and its display per country code ("AR", ...).
 */
public final class TimeHelper {
    /** Date format per country. */
    public static final HashMap<String, SimpleDateFormat> dateFormats = new HashMap<>();
    /** Time-of-day format per country. */
    public static final HashMap<String, SimpleDateFormat> timeFormats = new HashMap<>();
    /** Formats made from a pattern, by pattern. */
    public static final HashMap<String, SimpleDateFormat> formatCache = new HashMap<>();

    static {
        dateFormats.put("AR", new SimpleDateFormat("dd/MM/yyyy", new Locale("es", "AR")));
        timeFormats.put("AR", new SimpleDateFormat("HH:mm", new Locale("es", "AR")));
    }

    private TimeHelper() {
    }

    // ---- now ----

    public static int currentTimeSeconds() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    public static int now() {
        return currentTimeSeconds();
    }

    public static int nowSeconds() {
        return currentTimeSeconds();
    }

    public static int currentTime() {
        return currentTimeSeconds();
    }

    public static int getCurrentTime() {
        return currentTimeSeconds();
    }

    public static int currentTimeInSeconds() {
        return currentTimeSeconds();
    }

    public static int currentSeconds() {
        return currentTimeSeconds();
    }

    public static int getCurrentTimeSeconds() {
        return currentTimeSeconds();
    }

    public static int getCurrentTimeInSecond() {
        return currentTimeSeconds();
    }

    public static int currentTimestamp() {
        return currentTimeSeconds();
    }

    public static int getTimestamp() {
        return currentTimeSeconds();
    }

    public static String currentTimeString() {
        return String.valueOf(currentTimeSeconds());
    }

    /** Whole seconds since boot, sleep included. */
    public static int elapsedRealtime() {
        return (int) (SystemClock.elapsedRealtime() / 1000L);
    }

    // ---- display ----

    private static SimpleDateFormat dateFormat(String country) {
        synchronized (dateFormats) {
            SimpleDateFormat format = dateFormats.get(country);
            if (format == null) {
                format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                dateFormats.put(country, format);
            }
            return format;
        }
    }

    private static SimpleDateFormat timeFormat(String country) {
        synchronized (timeFormats) {
            SimpleDateFormat format = timeFormats.get(country);
            if (format == null) {
                format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                timeFormats.put(country, format);
            }
            return format;
        }
    }

    private static SimpleDateFormat patternFormat(String pattern) {
        synchronized (formatCache) {
            SimpleDateFormat format = formatCache.get(pattern);
            if (format == null) {
                format = new SimpleDateFormat(pattern, Locale.getDefault());
                formatCache.put(pattern, format);
            }
            return format;
        }
    }

    private static String format(SimpleDateFormat format, long millis) {
        synchronized (format) {
            return format.format(new Date(millis));
        }
    }

    /** The date of a time in seconds, as the country writes it. */
    public static String formatDate(long seconds, String country) {
        return format(dateFormat(country), seconds * 1000L);
    }

    public static String formatDate(int seconds, String country) {
        return formatDate((long) seconds, country);
    }

    /** The calendar day of a time in seconds read in UTC (a stored birthday), as the country writes it. */
    public static String getUtcDay(int seconds, String country) {
        SimpleDateFormat format = (SimpleDateFormat) dateFormat(country).clone();
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000L));
    }

    public static String format(long seconds, String country) {
        return formatDate(seconds, country);
    }

    public static String formatNumber(long seconds, String country) {
        return formatDate(seconds, country);
    }

    /** Date and time of day of a time in seconds. */
    public static String formatTime(long seconds, String country) {
        return formatDate(seconds, country) + " " + format(timeFormat(country), seconds * 1000L);
    }

    public static String formatTime(int seconds, String country) {
        return formatTime((long) seconds, country);
    }

    /** A time in seconds shifted by offset seconds. */
    public static String formatTime(long seconds, int offset, String country) {
        return formatTime(seconds + offset, country);
    }

    /** A time in seconds in the given pattern (see getTimePattern). */
    public static String formatTime(long seconds, String pattern, String country) {
        return format(patternFormat(pattern), seconds * 1000L);
    }

    public static String formatTime(SimpleDateFormat format, long millis) {
        return format(format == null ? patternFormat("HH:mm") : format, millis);
    }

    /** Time of day for a time in seconds. */
    public static String getTimeFormat(long seconds, String country) {
        return format(timeFormat(country), seconds * 1000L);
    }

    /**
     * The pattern to show a time in seconds with: the time of day when it is today, day and month
     * within this year, else the full date.
     */
    public static String getTimePattern(long seconds, String country) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000L);
        Calendar now = Calendar.getInstance();
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return dateFormat(country).toPattern();
        }
        if (then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return timeFormat(country).toPattern();
        }
        return "dd/MM";
    }
    // int forms for callers that hold seconds in an int

    public static String format(int seconds, String country) {
        return formatDate((long) seconds, country);
    }

    public static String formatNumber(int seconds, String country) {
        return formatDate((long) seconds, country);
    }

    public static String formatTime(int seconds, int offset, String country) {
        return formatTime((long) seconds + offset, country);
    }

    public static String formatTime(int seconds, String pattern, String country) {
        return formatTime((long) seconds, pattern, country);
    }

    public static String getTimeFormat(int seconds, String country) {
        return getTimeFormat((long) seconds, country);
    }

    public static String getTimePattern(int seconds, String country) {
        return getTimePattern((long) seconds, country);
    }
}
