/*
 * Wraps two chat lists in place with a header placeholder at index 0 and a footer placeholder at
 * the end, e.g. [a, b] becomes [header, a, b, footer]; each call adds another pair.
 */
package com.dalveren.app.ui.chat2.utils

import com.dalveren.app.data.viewmodel.chat.ChatMessage

object ChatListPlaceholders {
    @JvmStatic
    fun addPlaceholderMessages(
        useAltIds: Boolean,
        oldList: MutableList<ChatMessage>,
        newList: MutableList<ChatMessage>,
    ) {
        // With useAltIds the new list gets its own placeholder objects whose ids end in 2;
        // otherwise both lists share the same two instances.
        if (useAltIds) {
            val header = ChatMessage().apply { generatedId = "fake_header_message_id" }
            val footer = ChatMessage().apply { generatedId = "footer_message_id" }
            val header2 = ChatMessage().apply { generatedId = "fake_header_message_id2" }
            val footer2 = ChatMessage().apply { generatedId = "footer_message_id2" }
            oldList.add(footer)
            oldList.add(0, header)
            newList.add(footer2)
            newList.add(0, header2)
        } else {
            val header = ChatMessage().apply { generatedId = "fake_header_message_id" }
            val footer = ChatMessage().apply { generatedId = "footer_message_id" }
            oldList.add(footer)
            oldList.add(0, header)
            newList.add(footer)
            newList.add(0, header)
        }
    }
}
