package com.dalveren.app.ui.subaccount.ui.chatlist

/**
 * Told by the chat list header when the agent picks a new distribution status ("working",
 * "hang_up"); hang-up only after the agent confirms it.
 */
interface AgentStatusUpdateListener {
    fun onStatusUpdate(status: String)
}
