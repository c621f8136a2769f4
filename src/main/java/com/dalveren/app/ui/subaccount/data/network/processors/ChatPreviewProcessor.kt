/*
 * Gathers what conversation preview handling needs into one holder without behavior; unlike
 * ChatMessageProcessor it has no unread store or user info.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore2
import com.dalveren.app.ui.subaccount.data.store.PendingMessageStore
import com.dalveren.app.ui.subaccount.domain.interactor.LoadConversationsInteractor
import com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper
import com.dalveren.app.util.EventBus

/**
 * Properties are vals fixed at construction; this class only carries them and never touches them
 * itself.
 */
class ChatPreviewProcessor(
    val eventBus: EventBus,
    val messageStore: PendingMessageStore,
    val chatStore: ConversationInfoStore2,
    val msgPreviewHelper: MessagePreviewHelper,
    val syncLatestConversationInteractor: LoadConversationsInteractor
)
