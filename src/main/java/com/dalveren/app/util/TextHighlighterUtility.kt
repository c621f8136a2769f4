package com.dalveren.app.util

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/**
 * Marks the search key in a search result's text: every occurrence, matched without regard to
 * case, is set in bold.
 */
object TextHighlighterUtility {

    @JvmStatic
    fun highlight(text: String?, key: String?): CharSequence? {
        if (text.isNullOrEmpty() || key.isNullOrEmpty()) return text
        val spannable = SpannableString(text)
        var start = text.indexOf(key, 0, ignoreCase = true)
        while (start >= 0) {
            val end = start + key.length
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(key, end, ignoreCase = true)
        }
        return spannable
    }
}
