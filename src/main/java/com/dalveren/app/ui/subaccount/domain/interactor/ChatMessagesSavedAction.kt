package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.ui.subaccount.SAChatMessageSavedData
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.ui.chatlist.model.updateMessagePreview

/**
 * Saved messages refresh their conversations' previews; a conversation not in the list yet is
 * read from the store and added.
 */
internal class ChatMessagesSavedAction(
    private val manager: ConversationListInteractor,
    private val data: SAChatMessageSavedData,
) : Runnable {
    override fun run() {
        val convs = data.dbMessages.map { BizConv(it.convId.toString(), it.bizId) }.distinct()
        synchronized(manager.cacheData) {
            var changed = false
            convs.forEach { key ->
                val convId = key.convId.toLong()
                val cached = manager.cacheData.remove(key)
                if (cached != null) {
                    cached.updateMessagePreview(manager.chatMessageStore.findFirstMessage(key.bizId, convId))
                    manager.updateCache(listOf(cached))
                    changed = true
                } else {
                    manager.conversationStore.getConversation(convId, key.bizId)?.let { conv ->
                        val list = listOf(conv)
                        manager.updateCache(manager.buildConversationModels(manager.toConversationData(list), list))
                        changed = true
                    }
                }
            }
            if (changed) manager.onDataChanged()
        }
    }
}
