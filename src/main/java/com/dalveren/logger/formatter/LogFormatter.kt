package com.dalveren.logger.formatter

/**
 * Renders a logged value as a line; null when it does not handle the value.
 */
interface LogFormatter {
    fun format(value: Any?): String?
}
