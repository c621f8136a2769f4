package com.dalveren.app.domain.interactor.newi

import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.data.store.CustomerCountStore
import com.dalveren.app.data.store.SessionUserMap
import com.dalveren.app.data.store.TimestampStore
import com.dalveren.app.data.store.UserBriefStore
import com.dalveren.app.domain.interactor.OfferInteractor
import com.dalveren.app.domain.interactor.SyncInteractor
import com.dalveren.app.manager.ChatBadgeResyncManager
import com.dalveren.app.pushnotification.notificationui.chat.ChatNotificationHelper
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/**
 * The chat stores plus the managers that send and notify, as AppUtils.provideNewChatInteractor hands them on.
 * Nothing calls a member of it yet, so it only holds them.
 */
class NewChatInteractor(
    eventBus: EventBus,
    chatMessageStore: ChatMessageStore,
    chatP2PStore: ChatP2PStore,
    chatBadgeStore: ChatBadgeStore,
    userBriefStore: UserBriefStore,
    timestampStore: TimestampStore,
    sessionUserMap: SessionUserMap,
    userInfo: UserInfo,
    @JvmField val chatManager: ChatBadgeResyncManager,
    @JvmField val offerInteractor: OfferInteractor,
    @JvmField val notificationHelper: ChatNotificationHelper,
    @JvmField val customerCountStore: CustomerCountStore,
    @JvmField val featureToggleManager: FeatureToggleManager,
    @JvmField val syncInteractor: SyncInteractor
) : NewBasicChatInteractor(
    eventBus, chatMessageStore, chatP2PStore, chatBadgeStore, userBriefStore, timestampStore,
    sessionUserMap, userInfo
)
