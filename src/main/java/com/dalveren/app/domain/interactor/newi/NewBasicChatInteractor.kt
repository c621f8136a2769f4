package com.dalveren.app.domain.interactor.newi

import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.data.store.SessionUserMap
import com.dalveren.app.data.store.TimestampStore
import com.dalveren.app.data.store.UserBriefStore
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/**
 * The chat stores a chat screen reads, as AppUtils.provideNewBasicChatInteractor hands them on.
 * Nothing calls a member of it yet, so it only holds them.
 */
open class NewBasicChatInteractor(
    @JvmField val eventBus: EventBus,
    @JvmField val chatMessageStore: ChatMessageStore,
    @JvmField val chatP2PStore: ChatP2PStore,
    @JvmField val chatBadgeStore: ChatBadgeStore,
    @JvmField val userBriefStore: UserBriefStore,
    @JvmField val timestampStore: TimestampStore,
    @JvmField val sessionUserMap: SessionUserMap,
    @JvmField val userInfo: UserInfo
)
