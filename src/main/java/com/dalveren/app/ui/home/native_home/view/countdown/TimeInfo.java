/*
 * Splits a remaining duration in milliseconds into day, hour, minute and second fields and formats
 * them as two-digit strings for the countdown views.
 */
package com.dalveren.app.ui.home.native_home.view.countdown;

public class TimeInfo {

  public long days, hours, minutes, seconds;

  public TimeInfo(long days, long hours, long minutes, long seconds) {
    this.days = days;
    this.hours = hours;
    this.minutes = minutes;
    this.seconds = seconds;
  }

  public static String padTwoDigits(long number) {
    String numberStr = "" + number;
    // Only single-character strings get a leading zero: 7 becomes 07, while 123 stays 123.
    if (numberStr.length() == 1) {
      numberStr = "0" + numberStr;
    }
    return numberStr;
  }

  public static TimeInfo fromMillis(long leftTimeInMillis) {
    return fromMillisParts(leftTimeInMillis, false);
  }

  public static TimeInfo fromMillisParts(long leftTimeInMillis, boolean isPartsIncluded) {
    long days = 0, hours = 0, minutes = 0, seconds = 0;
    // Zero or negative input yields all-zero fields, so negative numbers never reach formatting.
    if (leftTimeInMillis <= 0) {
      return new TimeInfo(days, hours, minutes, seconds);
    }

    // Integer division drops leftover milliseconds, so 1999 ms counts as 1 second.
    long leftTimeInSeconds = leftTimeInMillis / 1000;
    long leftTimeInMinutes = leftTimeInSeconds / 60;
    long leftTimeInHours = leftTimeInMinutes / 60;
    long leftTimeInDays = leftTimeInHours / 24;

    seconds = leftTimeInSeconds % 60;
    minutes = leftTimeInMinutes % 60;
    // With parts, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second; without them, days stay
    // 0 and hours are 25.
    if (isPartsIncluded) {
      days = leftTimeInDays;
      hours = leftTimeInHours % 24;
    } else {
      hours = leftTimeInHours;
    }

    return new TimeInfo(days, hours, minutes, seconds);
  }

  public String formatHours() {
    return padTwoDigits(hours);
  }

  public String formatMinutes() {
    return padTwoDigits(minutes);
  }

  public String formatSeconds() {
    return padTwoDigits(seconds);
  }

  @Override
  public String toString() {
    return String.format("TimeInfo[mHour = %s, mMinute = %s, mSecond = %s]", hours,
        minutes, seconds);
  }
}
