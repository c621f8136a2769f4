package com.dalveren.app.data.utils

/**
 * Text rules of the chat input and chat search: Chinese keywords may be one character long (and in
 * the sub-account chat search, keywords of digits), others need three; lengths count characters,
 * not UTF-16 units, so an emoji counts once.
 */
object SearchTextUtils {

    @JvmStatic
    fun isChineseText(text: String?): Boolean =
        text != null && text.codePoints().anyMatch {
            Character.UnicodeScript.of(it) == Character.UnicodeScript.HAN
        }

    @JvmStatic
    fun isShortKeywordAllowed(keyword: String?): Boolean = isChineseText(keyword)

    @JvmStatic
    fun getLength(text: String): Int = text.codePointCount(0, text.length)

    /** True for a keyword of digits only (an order or item id), which may be one digit long. */
    @JvmStatic
    fun isNumericSearch(keyword: String?): Boolean =
        !keyword.isNullOrEmpty() && keyword.all { it in '0'..'9' }
}
