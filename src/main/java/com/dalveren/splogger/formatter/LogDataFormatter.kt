package com.dalveren.splogger.formatter

/**
 * Turns the data of one log tag into the JSON text written to the log file.
 */
fun interface LogDataFormatter {
    fun format(data: Any?): String
}
