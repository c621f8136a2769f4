/*
 * Registers a left cell factory under key 1 and a right one under key -1, with quoting disabled.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import com.dalveren.app.ui.chat2.ChatCellRegistry

class ToAgentChatRenderer : ChatCellRegistry() {
    init {
        renderers.put(1, ToAgentLeftCellFactory())
        renderers.put(-1, ToAgentRightCellFactory())
    }

    override fun supportsQuote(): Boolean = false
}
