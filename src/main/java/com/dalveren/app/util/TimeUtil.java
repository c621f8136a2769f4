package com.dalveren.app.util;

import java.util.Locale;

/**
 * Time helper of the application graph (one per get() of its provider) and the player's time
 * labels: a play position or a duration as "mm:ss", or "h:mm:ss" from one hour on.
 */
public class TimeUtil {

    public TimeUtil() {
    }

    /** A play position in milliseconds, as shown beside the seek bar. */
    public static String formatTime(long millis) {
        return formatDuration(millis / 1000L);
    }

    /** A length in whole seconds, as shown on a video message. */
    public static String formatDuration(long seconds) {
        long total = Math.max(0L, seconds);
        long hours = total / 3600L;
        long minutes = (total % 3600L) / 60L;
        long secs = total % 60L;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
