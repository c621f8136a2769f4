package com.dalveren.app.ui.subaccount.data.viewmodel.toagent

import com.dalveren.app.data.viewmodel.chat.ChatHighlightInfo
import com.dalveren.app.data.viewmodel.chat.ChatSearchInfo
import com.dalveren.app.ui.subaccount.data.viewmodel.ChatDistributionStatus

/**
 * The state of one agent-to-agent chat room, held by its presenter: the conversation (chat type 3
 * as bizId), the other agent as the chat room info reports it, and the in-chat search. The ids are
 * set when the rendering info arrives (ToAgentChatEventHandler).
 */
class AgentChatInfo {
    @JvmField
    var bizId: Int = 3
    @JvmField
    var convId: Long = 0L
    var userId: Int = 0

    var toUserName: String? = null
    var toUserStatus: ChatDistributionStatus? = null
    /** Whether the other agent is in the caller's team; a change to false shows the abnormal-account dialog. */
    var sameTeam: Boolean = true

    /** Message id to whether its translation is expanded. */
    val translationStates: MutableMap<Long, Boolean> = HashMap()

    var highlightInfo: ChatHighlightInfo? = null
    var isSearchMode: Boolean = false
    /** Set while a search request (a first page or a further one) is in flight. */
    var isSearching: Boolean = false
    var searchInfo: ChatSearchInfo? = null
}
