/*
 * Shows a selected-option reply as a single text bubble, coloured by whether it is the full or the
 * simple view.
 */
package com.dalveren.plugins.chat.ponds.ui.reply

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dalveren.ar.R
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgSelectedGeneralOption
import com.dalveren.sdk.modules.chat.SdkMessage
import com.dalveren.sdk.modules.chat.ChatMessageView

internal class ReplyTextView(context: Context, private val highlightText: Boolean) :
    ChatMessageView<ChatMsgSelectedGeneralOption>(context) {

    private var viewCache: HashMap<Int, View>? = null

    init {
        inflate(getContext(), R.layout.msg_text, this)
    }

    override fun bindMessage(
        chatItem: SdkMessage,
        message: ChatMsgSelectedGeneralOption?,
        extra: Any?
    ) {
        val chatText = findViewCached<TextView>(R.id.chat_text)
        // The full view (true from createView) uses white text; the simple view uses black87.
        if (highlightText) {
            chatText.setTextColor(chatText.resources.getColor(R.color.white))
        } else {
            chatText.setTextColor(chatText.resources.getColor(R.color.black87))
        }
        // The text comes from chatItem rather than from message, so a null message still binds.
        chatText.text = chatItem.text
    }

    /**
     * Uses the same lazy id-to-view cache as BotOptionPackView; it is private here because nothing
     * outside this class reads it.
     */
    private fun <T : View?> findViewCached(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v as T
    }
}
