/*
 * A clickable span for the update label in ChatBubbleCell; it keeps the text's existing styling
 * and opens a fixed web link when tapped.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class UpdateLinkSpan(private val view: ChatBubbleCell): ClickableSpan() {

    /**
     * Leaves the link text unstyled
     */
    override fun updateDrawState(ds: TextPaint) {
    }

    /**
     * Behavior where clicked
     */
    override fun onClick(widget: View) {
        val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://app.appsflyer.com/APP_ID"))
        // The link opens with ACTION_VIEW from the cell's own context.
        view.context.startActivity(intent)
    }
}
