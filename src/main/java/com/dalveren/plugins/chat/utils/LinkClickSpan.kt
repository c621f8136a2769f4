package com.dalveren.plugins.chat.utils

import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * A link in a message's text, drawn in the given colour; a click hands the linked text on to the
 * listener.
 */
class LinkClickSpan(private val color: Int, private val listener: (String) -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) {
        val text = (widget as? TextView)?.text as? Spanned ?: return
        val start = text.getSpanStart(this)
        val end = text.getSpanEnd(this)
        if (start in 0 until end) {
            listener(text.subSequence(start, end).toString())
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
    }
}
