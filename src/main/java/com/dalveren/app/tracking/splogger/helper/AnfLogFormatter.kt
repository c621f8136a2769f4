package com.dalveren.app.tracking.splogger.helper

import com.dalveren.app.tracking.splogger.formatter.AnfFormatter

/**
 * The "ANF" formatter of the file logger (LogConfig.formatterMap): the record is written as the
 * splogger's AnfFormatter writes it.
 */
object AnfLogFormatter : (Any) -> String {
    private val formatter = AnfFormatter()

    override fun invoke(data: Any): String = formatter.format(data)
}
