/*
 * Holds a time split into hours, minutes and seconds, zero by default, with a readable toString.
 */
package com.dalveren.coundownview

class TimeInfo(
    val hours: Long = 0L,
    val minutes: Long = 0L,
    val seconds: Long = 0L
) {
    override fun toString(): String {
        val format = "TimeInfo[mHour = %s, mMinute = %s, mSecond = %s]"
        return String.format(format, *arrayOf(hours, minutes, seconds))
    }
}
