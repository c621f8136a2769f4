/*
 * Turns a ChatMsgLiveAgentPrompt into a chat message whose text is the translated live agent text,
 * and keeps the prompt's pass-through data for later use.
 */
package com.dalveren.app.data.viewmodel.chat

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.utils.ChatUtils
import com.dalveren.ar.R
import com.dalveren.protocol.shop.ChatMsgLiveAgentPrompt
import okio.ByteString

/**
 * To store ChatMsgLiveAgentPrompt info in a [ChatMessage]
 */
class ChatLiveAgentPromptMessage(remoteData: ChatMsgLiveAgentPrompt) : ChatMessage() {

    var passThroughData: ByteString? = null

    init {
        text = ChatUtils.findTranslatedText(remoteData.live_agent_text)
        // When the translation lookup gives null or an empty string, the built-in string resource
        // is shown instead.
        if (text.isNullOrEmpty()) {
            text = AppKitTools.getString(R.string.sp_chat_msg_faq_agent_promt)
        }
        passThroughData = remoteData.pass_through_data
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ChatLiveAgentPromptMessage

        if (passThroughData != other.passThroughData) return false

        return true
    }

    /**
     * The hash uses only the pass-through data, and is 0 when that data is null.
     */
    override fun hashCode(): Int {
        return passThroughData?.hashCode() ?: 0
    }
}
