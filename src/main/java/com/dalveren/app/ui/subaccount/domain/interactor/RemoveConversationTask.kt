package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.ui.chatlist.model.updateMessagePreview

/**
 * After a message was deleted: the conversation's preview moves to its last remaining message,
 * and a conversation with no message left leaves the list.
 */
internal class RemoveConversationTask(
    private val manager: ConversationListInteractor,
    private val message: ChatMessage,
) : Runnable {
    override fun run() {
        synchronized(manager.cacheData) {
            val item = manager.cacheData.remove(BizConv(message.convId.toString(), message.bizId)) ?: return
            val last = manager.chatMessageStore.findFirstMessage(message.bizId, message.convId)
            if (last != null) {
                item.lastMessage = null
                item.sortOrder = 0
                item.updateMessagePreview(last)
                manager.updateCache(listOf(item))
            }
            manager.onDataChanged()
        }
    }
}
