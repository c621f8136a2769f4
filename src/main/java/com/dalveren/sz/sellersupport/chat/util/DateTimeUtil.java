/*
 * Formats an epoch timestamp as a date string, picking a Philippines-specific format resource, and
 * returns an empty string when formatting fails.
 */
package com.dalveren.sz.sellersupport.chat.util;

import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.sz.log.Logger2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {

  /**
   * Converts epoch time in millis/seconds to a date string, using a separate format for PH.
   */
  public static String utcToDateAndTime(long timeSeconds) {
    String date = "";
    try {
      // Values up to 10^10 are taken as seconds: 1,700,000,000 becomes 1,700,000,000,000 ms, while
      // an input already in ms, such as 1,700,000,000,000, is kept.
      Long millis = timeSeconds <= 10000000000L ? timeSeconds * 1000 : timeSeconds;

      int resKey =
          TextUtils.equals(AppInfoUtil.getCountry(), "PH") ?
              R.string.sz_chat_time_date_format_ph : R.string.sz_chat_time_data_format;
      SimpleDateFormat sdf = new SimpleDateFormat(AppKitTools.getString(resKey));
      Date resultDate = new Date(millis);
      date = sdf.format(resultDate);
    } catch (Exception e) {
      Logger2.report(e, "CRM DateTimeUtil utcToDateAndTime error", false, false);
    }
    return date;
  }
}
