/*
 * Groups what chat message handling needs (event bus, pending message and conversation info
 * stores, unread store, preview helper, account user info and conversation loader) into one holder
 * with no logic of its own.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore2
import com.dalveren.app.ui.subaccount.data.store.PendingMessageStore
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore
import com.dalveren.app.ui.subaccount.domain.interactor.LoadConversationsInteractor
import com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/**
 * Every property is a val fixed at construction and nothing here reads them, so all behavior lives
 * in whatever code receives this object.
 */
class ChatMessageProcessor(
    val eventBus: EventBus,
    val messageStore: PendingMessageStore,
    val chatStore: ConversationInfoStore2,
    val chatBadgeStore: UnreadConvStore,
    val msgPreviewHelper: MessagePreviewHelper,
    val userInfo: UserInfo,
    val syncLatestConversationInteractor: LoadConversationsInteractor
)
