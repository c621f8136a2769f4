/*
 * Holds the collaborators for preview processing over SubAccountMessageStore and
 * ConversationStore, with no logic of its own.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.ui.subaccount.data.store.ConversationStore
import com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore
import com.dalveren.app.ui.subaccount.domain.interactor.LoadConversationsInteractor
import com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper
import com.dalveren.app.util.EventBus

/**
 * Same shape as ChatPreviewProcessor but typed on the sub-account message and conversation stores.
 */
class ConversationPreviewProcessor(
    val eventBus: EventBus,
    val messageStore: SubAccountMessageStore,
    val chatStore: ConversationStore,
    val msgPreviewHelper: MessagePreviewHelper,
    val syncLatestConversationInteractor: LoadConversationsInteractor
)
