/*
 * Renders one chat message as a padded, wrap-content text bubble. On bind it either shows the
 * message text directly or builds a notice followed by a tappable update label whose
 * UpdateLinkSpan handles the tap. LinkMovementMethod is set only in that second path, since only
 * it contains a clickable span.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.ar.R

class ChatBubbleCell(context: Context, private val isMine: Boolean) : AppCompatTextView(context), Bindable<ChatMessage> {

    init {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // isMine is fixed at construction, so the text color never changes when the cell is
        // rebound.
        setTextColor(ContextCompat.getColor(context, if (isMine) R.color.white else R.color.black87))

        val padding = ScreenSize.textPadding
        setPadding(padding, padding, padding, padding)
    }

    override fun bind(data: ChatMessage?) {
        val message = data

        // Text is shown as-is only for a non-null message whose hasUnsupportedText() returns true;
        // a null message or a false result gets the update notice.
        if (message != null && message.hasUnsupportedText()) {
            text = message.text
        } else {
            // Link to update text
            val updateLinkSpan = UpdateLinkSpan(this@ChatBubbleCell)
            val updateText = AppKitTools.getString(R.string.sp_label_update)

            val updateLink = SpannableString(updateText).apply {
                // Both spans run from 0 to the label length, so every character of the label is
                // clickable and colored.
                setSpan(updateLinkSpan, 0, updateText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(AppKitTools.getColor(R.color.url)), 0, updateText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            val text: Spannable = SpannableStringBuilder(AppKitTools.getString(R.string.sp_chat_msg_unsupported_update))
                .append(updateLink)

            setText(text)
            // Enables ClickableSpan to be used in TextView
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
