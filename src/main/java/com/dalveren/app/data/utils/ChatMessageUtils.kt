package com.dalveren.app.data.utils

import com.dalveren.protocol.action.ChatSendOption

/**
 * Reads the send options stored with a chat message; see [ChatUtils.parseChatSendOption].
 */
object ChatMessageUtils {
    @JvmStatic
    fun getChatSendOption(bytes: ByteArray?): ChatSendOption = ChatUtils.parseChatSendOption(bytes)
}
