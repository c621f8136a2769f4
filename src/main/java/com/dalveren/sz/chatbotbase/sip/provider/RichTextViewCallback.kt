package com.dalveren.sz.chatbotbase.sip.provider

import android.widget.TextView
import com.dalveren.sz.chatbotbase.sip.richtext.RichTextImageGetter

/**
 * Redraws a rich-text view when one of its inline images has loaded, so the image replaces its
 * placeholder and the text lays out again around the new size.
 */
class RichTextViewCallback(private val textView: TextView) : RichTextImageGetter.ImageLoadCallback {
    override fun onImageLoaded() {
        textView.post {
            textView.text = textView.text
        }
    }
}
