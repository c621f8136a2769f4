package com.dalveren.app.ui.subaccount.helper

import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationBean
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseConversation
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation
import com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter
import com.dalveren.app.ui.subaccount.data.store.ConversationListEventPoster
import com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore

/**
 * Keeps a sub-account conversation's preview (its last message id and time) in step with the
 * newest message stored for it, saves the conversation and tells the conversation list.
 */
class MessagePreviewHelper(
    val conversationStore: SubAccountSyncStore,
    val messageStore: ChatMessageRouter
) {

    /** Refreshes the preview of the stored conversation [convId] of [bizId] (2 buyer, 3 agent). */
    fun updateChatPreview(bizId: Int, convId: Long) {
        val conversation = conversationStore.getConversation(convId, bizId) ?: return
        updatePreview(conversation, bizId == 3)
    }

    /**
     * Refreshes the preview of [conversation] from its newest stored message and saves it in the
     * agent ([isAgentChat]) or buyer conversation table.
     */
    fun updatePreview(conversation: BaseConversation, isAgentChat: Boolean) {
        val bizId = if (isAgentChat) 3 else 2
        val latest = messageStore.findFirstMessage(bizId, conversation.conversationId)
        if (latest != null && latest.messageId != 0L) {
            conversation.lastMessageId = latest.messageId
            conversation.lastMessageTime = latest.timestamp
        }
        if (conversation is AgentConversationBean) {
            conversationStore.toAgentConversationStore.saveAll(listOf(conversation))
        } else if (conversation is BuyerConversation) {
            conversationStore.toBuyerConversationStore.save(conversation)
        }
        ConversationListEventPoster(conversationStore, arrayListOf<Any>(conversation)).invoke()
    }
}
