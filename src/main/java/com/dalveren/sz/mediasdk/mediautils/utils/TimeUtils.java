/*
 * Converts millisecond durations to rounded seconds and to MM:SS text. roundToNearestSecondMillis
 * and formatTimeMmSs share one rounding rule: below mintime the seconds part rounds down, above
 * maxtime it rounds up, and otherwise it rounds to nearest.
 */
package com.dalveren.sz.mediasdk.mediautils.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * Because the offset is whole hours and the pattern has only minutes and seconds, formatting a
     * duration as epoch millis gives the same mm:ss as in UTC; durations of an hour or more wrap.
     */
    public static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("mm:ss");
    static {
        TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
    }

    /**
     * Treats the value as seconds with three decimals and rounds up, away from zero, to one
     * decimal place. So 1234 ms gives 1.3, 1200 gives 1.2, and -1234 gives -1.3.
     */
    public static double toSecondsRounded(long millsecond){
        MathContext alwaysRoundingMode = new MathContext(1,
                RoundingMode.UP);
        BigDecimal scale = BigDecimal.valueOf(millsecond, 3);
        return scale.setScale(alwaysRoundingMode.getPrecision(), alwaysRoundingMode.getRoundingMode()).doubleValue();
    }

    /**
     * Inside the range, 61500 ms splits into 1 minute and 1.5 s, which rounds to 2, giving 62000.
     * A rounded 60 seconds simply adds 60000, which is the same total.
     */
    public static long roundToNearestSecondMillis(long time, long mintime, long maxtime) {
        long minutes = time / 60000;
        float seconds = (time % 60000) / 1000.0f;
        long totalSeconds;
        if (time < mintime) {
            totalSeconds = (long) Math.floor(seconds);
        } else if (time > maxtime) {
            totalSeconds = (long) Math.ceil(seconds);
        } else {
            totalSeconds = Math.round(seconds);
        }
        return totalSeconds * 1000 + minutes * 60 * 1000;
    }

    /**
     * 毫秒转为 MM:SS
     * @param time    毫秒
     * @param mintime 小于该值时秒数向下取整
     * @param maxtime 大于该值时秒数向上取整
     * @return MM:SS 格式的字符串
     */
    public static String formatTimeMmSs(long time, long mintime, long maxtime) {
        long minutes = time / 60000;
        float seconds = (time % 60000) / 1000.0f;
        long totalSeconds;
        if (time < mintime) {
            totalSeconds = (long) Math.floor(seconds);
        } else if (time > maxtime) {
            totalSeconds = (long) Math.ceil(seconds);
        } else {
            totalSeconds = Math.round(seconds);
        }
        // The seconds variable is now an integer between 0 and 60
        if (totalSeconds >= 60){
            minutes++;
            totalSeconds = 0;
        }
        // Minutes are padded only below 10, so 125 minutes prints as 125:00. For example, 59700 ms
        // rounds to 60 s and is carried over to 01:00.
        String result = (minutes < 10 ? "0" : "") + minutes + ":";
        result = (totalSeconds < 10 ? result + "0" : result) + totalSeconds;
        return result;
    }

    /**
     * Pads only the values 0 through 9; negative values and values of 10 or more are printed
     * unchanged. So 7 gives 07 and -5 gives -5.
     */
    public static String formatTwoDigits(int value) {
        String resultString;
        if (value >= 0 && value < 10) {
            resultString = "0" + value;
        } else {
            resultString = "" + value;
        }
        return resultString;
    }
}
