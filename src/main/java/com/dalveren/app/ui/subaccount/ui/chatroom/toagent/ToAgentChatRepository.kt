package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.ChatDataSource as MessagePage

/** What the agent chat room reads from its local store. */
object ToAgentChatRepository {

    /** One read of the agent chat's messages, oldest first, as [ChatDataSource] returns it. */
    class DataSource(
        messages: List<ChatMessage>,
        hasMoreOlder: Boolean,
        hasMoreNewer: Boolean
    ) : MessagePage<ChatMessage>(messages, hasMoreOlder, hasMoreNewer)
}
