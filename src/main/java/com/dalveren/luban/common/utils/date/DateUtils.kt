package com.dalveren.luban.common.utils.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Times of the portal payloads: ISO 8601 in UTC with milliseconds, e.g. "2024-05-01T08:30:00.123Z". */
object DateUtils {

    private val format = ThreadLocal.withInitial {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }

    @JvmStatic
    fun formatDate(date: Date): String = format.get()!!.format(date)
}

fun Date.toDateTimeString(): String = DateUtils.formatDate(this)
