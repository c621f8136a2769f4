package com.dalveren.app.ui.subaccount.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.UserBriefStore
import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor.RequestData
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseConversation
import com.dalveren.app.ui.subaccount.data.network.model.GetConversationListByFilterRequest
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationSyncCursor
import com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore
import com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/**
 * The unread tab of the sub-account conversation list: pages of unread agent and buyer
 * conversations from the server, newest first, stored like a sync and shown from the cache.
 */
class GetSubAccountUnreadConversationsInteractor(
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
    var cursor: SAConversationSyncCursor? = null
    var nextCursor: SAConversationSyncCursor? = null

    /** Keeps the cached unread counts current. */
    val eventRegistrar = UnreadCountListener(this)

    override fun queryConversations(data: RequestData): List<BaseConversation> {
        val params = data as GetSubAccountUnreadConversationsParams
        if (params.nextCursor == null) {
            synchronized(cacheData) { cacheData.clear() }
        }
        val start = params.nextCursor ?: SAConversationSyncCursor("0", "0")
        val request = GetConversationListByFilterRequest(listOf(3, 2), start, true, PAGE_SIZE, FILTER_UNREAD)
        return try {
            val page = conversationStore.subAccountApi.getConversationListByFilters(request).execute().body()
                ?: return emptyList()
            val conversations = conversationStore.convertSyncResponse(page)
            cursor = params.nextCursor
            conversations.lastOrNull()?.let {
                nextCursor = SAConversationSyncCursor(it.lastMessageTime.toString(), it.lastMessageId.toString())
            }
            conversations
        } catch (e: Exception) {
            Logger2.logException(e)
            emptyList()
        }
    }

    override fun onResult(result: Any) {
        eventBus.notifyEvent(LIST_EVENT, BusEvent(unreadItems()))
    }

    override fun onDataChanged() {
        val items = unreadItems()
        scheduler.schedule { eventBus.notifyEvent(LIST_EVENT, BusEvent(items)) }
    }

    private fun unreadItems() = sortedItems().filter { it.unreadCount > 0 }

    private companion object {
        const val PAGE_SIZE = 20
        /** conv_filter_type of unread conversations (0 is all). */
        const val FILTER_UNREAD = 1
        const val LIST_EVENT = "SA_UI_UNREAD_CONVERSAION_LIST_UPDATED"
    }
}
