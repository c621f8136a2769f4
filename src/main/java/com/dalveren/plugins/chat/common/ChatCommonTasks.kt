package com.dalveren.plugins.chat.common

import com.dalveren.sdk.modules.chat.ChatModule

/**
 * Tasks the chat message features share.
 */
object ChatCommonTasks {
    /**
     * Rebinds the message lists of the open chat rooms, so that their bubbles show the extra
     * content just stored. Run on the main thread.
     */
    @JvmField
    val CHAT_LIST_NOTIFY_TASK = Runnable {
        ChatModule.getInstance().chatRoomRegistry.handles.values.forEach {
            it.context.recyclerView?.adapter?.notifyDataSetChanged()
        }
    }
}
