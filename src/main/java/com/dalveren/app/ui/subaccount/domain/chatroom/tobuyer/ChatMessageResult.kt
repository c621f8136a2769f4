package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.chat.ChatMessage

/**
 * Result of [ChatMessageSyncInteractor], sent as SA_TO_BUYER_CHAT_HISTORY_LOAD: the built message list
 * for the presenter whose id is [ownerId].
 */
class ChatMessageResult(val ownerId: Int, val messages: List<ChatMessage>)
