package com.dalveren.app.domain.interactor.newi

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.CustomerCountStore
import com.dalveren.app.data.store.PChatStore
import com.dalveren.app.data.store.SessionUserMap
import com.dalveren.app.data.store.UserBriefStore
import com.dalveren.app.data.viewmodel.chat2.ChatItem2
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.manager.ChatBadgeResyncManager
import com.dalveren.app.network.request.ChatUpdateRequest
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/**
 * Loads the chat list (tab 0) from the local stores: the latest conversations up to the given
 * page (20 a page), each with its user, last message, unread and transaction counts and live
 * status, sorted by ChatItemComparator, and posts them as CHAT_LIST_LOCAL_LOAD. A forced load (after the server's
 * chat list) also asks for the users' missing briefs, the chats' last messages missing from the store and the chats'
 * unread counts, as the unreplied list does.
 */
class GetChatListInteractor(
    eventBus: EventBus,
    private val pChatStore: PChatStore,
    private val userStore: UserBriefStore,
    private val chatStore: ChatMessageStore,
    private val badgeStore: ChatBadgeStore,
    private val livestreamStatusStore: SessionUserMap,
    private val transactionStore: CustomerCountStore,
    private val userInfo: UserInfo,
    private val badgeResyncManager: ChatBadgeResyncManager
) : BaseInteractor<GetChatListInteractor.GetChatListParams>(eventBus) {

    override fun doWork(job: GetChatListParams) {
        session.notifyEvent("CHAT_LIST_LOCAL_LOAD", BusEvent(loadPage(job.page, job.forced)))
    }

    /** The chat items of pages 0 to page; chats without a message (id 0 or less) are left out. */
    fun loadPage(page: Int, forced: Boolean = false): List<ChatItem2> {
        val chats = pChatStore.getLatestChats((page + 1) * 20L).filter { it.lastMsgId > 0L }
        val users = userStore.getUserBriefsById(chats.map { it.userId })
        val messages = chatStore.getMessagesByIds(chats.map { it.lastMsgId })
        val items = chats.map { chat ->
            val message = messages[chat.lastMsgId]
            ChatItem2().apply {
                AppKitTools.fillChatItem(
                    chat,
                    users[chat.userId],
                    message,
                    this,
                    badgeStore.getUnreadCount(chat.userId),
                    transactionStore.getTransactionCount(chat.userId),
                    message != null && userInfo.isMyShop(message.shopId),
                    livestreamStatusStore.getLiveStatus(chat.userId)
                )
                setSearchKeyword("")
            }
        }.toMutableList()
        items.sortWith(ChatItemComparator)
        if (forced) {
            ChatUpdateRequest().send(chats.map { it.userId }.filter { users[it] == null })
            // Last messages the store lacks (after a fresh sign-in) are asked for; their save loads the list again.
            val missingMessageIds = chats.map { it.lastMsgId }.filter { messages[it] == null }
            if (missingMessageIds.isNotEmpty()) {
                GetChatMsgRequest().apply { msgIds = missingMessageIds; isRecoverMode = true; prepare() }.send()
            }
            badgeResyncManager.resyncConvIds(chats.map { it.pChatId }, false, false)
        }
        return items
    }

    class GetChatListParams(
        @JvmField val page: Int,
        @JvmField val forced: Boolean,
        @JvmField val reset: Boolean
    ) : BaseInteractor.Job("GetChatListInteractor", "use_case4", 0, false)
}
