/*
 * Produces the label for a chat date header from a time in seconds and a region key. Messages from
 * another year use the long date format. Today keeps the TimeHelper text, yesterday gets its own
 * string, other days within the last week get the weekday name, and everything else gets the short
 * date. The format maps are shared singletons, so all formatting of them goes through the
 * synchronized formatDate.
 */
package com.dalveren.app.domain.data

import android.text.TextUtils
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.ar.R
import java.text.SimpleDateFormat
import java.util.Calendar

object DateLabelFormatter {

    /**
     * The same region keys appear in shortDateFormats and longDateFormats. A key missing from
     * these maps makes formatDate return an empty string.
     */
    val shortDateFormats = hashMapOf(
            Pair("ID", SimpleDateFormat("dd/MM")),
            Pair("SG", SimpleDateFormat("dd/MM")),
            Pair("PH", SimpleDateFormat("dd/MM")),
            Pair("TW", SimpleDateFormat("MM/dd")),
            Pair("VN", SimpleDateFormat("dd/MM")),
            Pair("MY", SimpleDateFormat("dd/MM")),
            Pair("TH", SimpleDateFormat("dd/MM")),
            Pair("BR", SimpleDateFormat("dd/MM")),
            Pair("MX", SimpleDateFormat("dd/MM")),
            Pair("CO", SimpleDateFormat("dd/MM")),
            Pair("CL", SimpleDateFormat("dd/MM")),
            Pair("PL", SimpleDateFormat("dd/MM")),
            Pair("AR", SimpleDateFormat("dd/MM")),
            Pair("HK", SimpleDateFormat("MM/dd"))
    )

    val longDateFormats = hashMapOf(
            Pair("ID", SimpleDateFormat("dd/MM/yy")),
            Pair("SG", SimpleDateFormat("dd/MM/yy")),
            Pair("PH", SimpleDateFormat("dd/MM/yy")),
            Pair("TW", SimpleDateFormat("yy/MM/dd")),
            Pair("VN", SimpleDateFormat("dd/MM/yy")),
            Pair("MY", SimpleDateFormat("dd/MM/yy")),
            Pair("TH", SimpleDateFormat("dd/MM/yy")),
            Pair("BR", SimpleDateFormat("dd/MM/yy")),
            Pair("MX", SimpleDateFormat("dd/MM/yy")),
            Pair("CO", SimpleDateFormat("dd/MM/yy")),
            Pair("CL", SimpleDateFormat("dd/MM/yy")),
            Pair("PL", SimpleDateFormat("dd/MM/yy")),
            Pair("AR", SimpleDateFormat("dd/MM/yy")),
            Pair("HK", SimpleDateFormat("yy/MM/dd"))
    )

    fun formatLabel(timeInSecond: Int, key: String): String {
        // Multiplying by a Long keeps the product from overflowing Int. For example, 1,700,000,000
        // seconds times 1000 exceeds Int's range.
        val timeInMs = timeInSecond * 1000L
        var label = TimeHelper.formatTime(TimeHelper.timeFormats[key], timeInMs)

        val cal = Calendar.getInstance().apply {
            timeInMillis = timeInMs
        }

        /* Compare message time and current time */
        val nowCal = Calendar.getInstance()
        val isSameYear = cal[Calendar.YEAR] == nowCal[Calendar.YEAR]
        // This compares only the day of the year. If today is day 100, day 94 counts (94 > 93) and
        // day 93 does not. Future days also pass this test, but their dayGap is negative, so they
        // fall through to the short date.
        val isSameWeek = cal[Calendar.DAY_OF_YEAR] > nowCal[Calendar.DAY_OF_YEAR] - 7

        /* Gap of days between message time and current time */
        val dayGap = nowCal[Calendar.DAY_OF_YEAR] - cal[Calendar.DAY_OF_YEAR]

        // Example with today at day 100 of the same year: a message on day 100 has gap 0, day 99
        // gives "yesterday", and day 95 gives its weekday name. Day 90, or a future day 102, gets
        // the short date.
        when {
            !isSameYear -> {
                label = formatDate(longDateFormats[key], timeInMs)
            }
            isSameWeek && dayGap >= 0 -> {
                when (dayGap) {
                    0 -> {
                        // Today's label is taken from TimeHelper when it is non-empty; the "today"
                        // string is used only as a fallback.
                        if (TextUtils.isEmpty(label)) {
                            label = AppKitTools.getString(R.string.sp_label_today)
                        }
                    }
                    1 -> {
                        label = AppKitTools.getString(R.string.sp_label_yesterday)
                    }
                    else -> {
                        label = when (cal[Calendar.DAY_OF_WEEK]) {
                            Calendar.SUNDAY -> AppKitTools.getString(R.string.sp_label_sunday)
                            Calendar.MONDAY -> AppKitTools.getString(R.string.sp_label_monday)
                            Calendar.TUESDAY -> AppKitTools.getString(R.string.sp_label_tuesday)
                            Calendar.WEDNESDAY -> AppKitTools.getString(R.string.sp_label_wednesday)
                            Calendar.THURSDAY -> AppKitTools.getString(R.string.sp_label_thursday)
                            Calendar.FRIDAY -> AppKitTools.getString(R.string.sp_label_friday)
                            Calendar.SATURDAY -> AppKitTools.getString(R.string.sp_label_saturday)
                            else -> ""
                        }
                    }
                }
            }
            else -> {
                label = formatDate(shortDateFormats[key], timeInMs)
            }
        }

        return label
    }

    /**
     * SimpleDateFormat instances are not thread-safe and the map entries are shared, so calls are
     * serialized. A null format, meaning an unknown key, yields "". A Long passed as timeInMs is
     * formatted as epoch milliseconds.
     */
    @Synchronized
    fun formatDate(dateFormat: SimpleDateFormat?, timeInMs: Any): String {
        return dateFormat?.format(timeInMs) ?: ""
    }
}
