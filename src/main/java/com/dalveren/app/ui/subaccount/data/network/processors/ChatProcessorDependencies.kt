/*
 * Gathers chat processing collaborators into one holder without behavior, built on
 * SubAccountMessageStore and ConversationStore rather than the pending message and conversation
 * info stores that ChatMessageProcessor takes.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.ui.subaccount.data.store.ConversationStore
import com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore
import com.dalveren.app.ui.subaccount.domain.interactor.LoadConversationsInteractor
import com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/**
 * All properties are vals set once here, so every consumer of one instance sees the same stores,
 * bus and interactor.
 */
class ChatProcessorDependencies(
    val eventBus: EventBus,
    val messageStore: SubAccountMessageStore,
    val chatStore: ConversationStore,
    val chatBadgeStore: UnreadConvStore,
    val userInfo: UserInfo,
    val msgPreviewHelper: MessagePreviewHelper,
    val syncLatestConversationInteractor: LoadConversationsInteractor
)
