package com.dalveren.app.ui.subaccount.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus as AppBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.UserBriefStore
import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor.RequestData
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseConversation
import com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore
import com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/**
 * The sub-account conversation list ("all" tab), read page by page from the stored agent
 * (seller side, biz 3) and buyer (biz 2) conversations, newest first. The cursors hold the last
 * message time of the oldest conversation loaded of each kind; Int.MAX_VALUE starts over.
 * When nothing was synced yet the presenter sets [retryCount] instead of loading, and each finished
 * sync then loads again while retries are left.
 */
class LocalUnreadConversationsInteractor(
    eventBus: EventBus,
    userStore: UserBriefStore,
    messageStore: ChatMessageRouter,
    badgeStore: UnreadConvStore,
    conversationInfoStore: ConversationInfoStore,
    userBriefStore: UserBriefStore,
    conversationStore: SubAccountSyncStore,
    userInfo: UserInfo,
) : ConversationListInteractor(
    eventBus, userStore, messageStore, badgeStore, conversationInfoStore, userBriefStore, conversationStore, userInfo,
) {
    var sellerCursor = Int.MAX_VALUE
    var buyerCursor = Int.MAX_VALUE
    var retryCount = 0

    private val syncListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            if (retryCount > 0) {
                retryCount--
                post(UnreadCountParams(PAGE_SIZE))
            }
        }
    }

    /** Loads again after a conversation sync, while [retryCount] lasts. */
    val eventRegistrar: EventHandler = object : EventHandler {
        override fun register() {
            AppBus.register("SA_CONVERSATION_SYNC_UPDATED", syncListener, AppBus.BusType.NETWORK_BUS)
        }

        override fun unregister() {
            AppBus.unregister("SA_CONVERSATION_SYNC_UPDATED", syncListener, AppBus.BusType.NETWORK_BUS)
        }

        override fun registerUI() {}

        override fun unregisterUI() {}
    }

    override fun queryConversations(data: RequestData): List<BaseConversation> {
        val limit = (data as UnreadCountParams).limit.toLong()
        if (sellerCursor == Int.MAX_VALUE && buyerCursor == Int.MAX_VALUE) {
            synchronized(cacheData) { cacheData.clear() }
        }
        val agents = queryPage(conversationStore.primaryDaoProvider.get().dao.queryBuilder(), sellerCursor, limit)
        agents.lastOrNull()?.let { sellerCursor = it.lastMessageTime }
        val buyers = queryPage(conversationStore.secondaryDaoProvider.get().dao.queryBuilder(), buyerCursor, limit)
        buyers.lastOrNull()?.let { buyerCursor = it.lastMessageTime }
        return agents + buyers
    }

    private fun <T : BaseConversation> queryPage(
        builder: com.j256.ormlite.stmt.QueryBuilder<T, *>,
        cursor: Int,
        limit: Long,
    ): List<T> = try {
        builder.orderBy("last_message_time", false)
        builder.limit(limit)
        builder.where().gt("last_message_id", 0).and().lt("last_message_time", cursor)
        builder.query()
    } catch (e: Exception) {
        Logger2.logException(e)
        emptyList()
    }

    override fun onResult(result: Any) {
        eventBus.notifyEvent(LIST_EVENT, BusEvent(sortedItems()))
    }

    override fun onDataChanged() {
        val items = sortedItems()
        scheduler.schedule { eventBus.notifyEvent(LIST_EVENT, BusEvent(items)) }
    }

    private companion object {
        const val PAGE_SIZE = 20
        const val LIST_EVENT = "SA_UI_CONVERSAION_LIST_UPDATED"
    }
}
