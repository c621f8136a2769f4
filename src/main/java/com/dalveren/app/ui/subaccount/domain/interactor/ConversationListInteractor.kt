package com.dalveren.app.ui.subaccount.domain.interactor

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.data.store.UserBriefStore
import com.dalveren.app.database.orm.bean.DBUserBrief
import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor
import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor.RequestData
import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor.ResultCallback
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseConversation
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore
import com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItem
import com.dalveren.app.ui.subaccount.ui.chatlist.model.updateConvInfo
import com.dalveren.app.ui.subaccount.ui.chatlist.model.updateMessagePreview
import com.dalveren.app.ui.subaccount.ui.chatlist.model.updateUsernfo
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import org.androidannotations.api.BackgroundExecutor

/**
 * The core of the sub-account conversation list and its search: queries the stored
 * conversations, turns them into list items (conversation info, user brief, unread count, last
 * message) and keeps them in [cacheData], keyed by BizConv. [SAEventSubscriber] keeps the cache in
 * step with bus events; subclasses say which conversations to load and how a change is shown.
 *
 * List item fields as the list reads them: shopId is the conversation id, messageCount the biz id
 * (2 buyer, 3 agent) and conversationId the partner's user id.
 */
abstract class ConversationListInteractor(
    eventBus: EventBus,
    userStore: UserBriefStore,
    val chatMessageStore: ChatMessageRouter,
    val chatBadgeHelperStore: UnreadConvStore,
    val conversationInfoStore: ConversationInfoStore,
    val userBriefStore: UserBriefStore,
    val conversationStore: SubAccountSyncStore,
    userInfo: UserInfo,
) : BaseCallbackInteractor<RequestData, Any>(eventBus) {

    /** Guarded by its own monitor. */
    val cacheData: MutableMap<BizConv, ChatListItem> = LinkedHashMap()

    /** Sends results to the UI thread. */
    protected val scheduler = AndroidSchedulers.mainThread().createWorker()

    /** Keeps cacheData in step with the bus; the screen registers it while it shows the list. */
    val eventHandler: EventHandler = SAEventSubscriber(this)

    /** The conversations this list shows, read from the stores. */
    protected abstract fun queryConversations(data: RequestData): List<BaseConversation>

    /** Called after cacheData changed. */
    abstract fun onDataChanged()

    override fun process(data: RequestData, emitter: ResultCallback<Any>) {
        val conversations = queryConversations(data)
        val items = buildConversationModels(toConversationData(conversations), conversations)
        val all = synchronized(cacheData) {
            updateCache(items)
            cacheData.values.toList()
        }
        emitter.deliver(ConversationListResult(all))
    }

    /** Runs the job in the background, one at a time and in order with the other list jobs. */
    fun postRequest(job: Runnable) {
        BackgroundExecutor.execute(job, "", SERIAL)
    }

    /** Puts the items in the cache, replacing an entry of the same conversation. */
    fun updateCache(items: List<ChatListItem>) {
        synchronized(cacheData) {
            items.forEach { cacheData[BizConv(it.shopId.toString(), it.messageCount)] = it }
        }
    }

    /** Loads what the list items show besides the conversation itself. */
    fun toConversationData(conversations: List<BaseConversation>): ConversationData {
        val agentIds = conversations.filter { it.bizId == 3 }.map { it.conversationId }
        val buyerIds = conversations.filter { it.bizId == 2 }.map { it.conversationId }
        // Infos not stored yet are fetched first, so that each row (and the search by name) has its partner's name.
        conversationInfoStore.syncConversations(agentIds - loadConversationInfos(agentIds).keys)
        conversationInfoStore.syncBuyerConvInfos(buyerIds - loadConversationDetails(buyerIds).keys)
        return ConversationData(
            loadConversationInfos(agentIds),
            loadConversationDetails(buyerIds),
            loadUserBriefs(conversations.map { it.userId }.distinct()),
        )
    }

    /**
     * One list item per conversation. Agent conversations not from the caller's team are left out;
     * the last stored message gives the preview and the time.
     */
    fun buildConversationModels(data: ConversationData, conversations: List<BaseConversation>): List<ChatListItem> =
        conversations.mapNotNull { conv ->
            val item = ChatListItem()
            item.shopId = conv.conversationId
            item.messageCount = conv.bizId
            item.conversationId = conv.userId
            item.timestamp = conv.lastMessageTime.toLong()
            item.unreadCount = chatBadgeHelperStore.getConvUnreadCount(conv.conversationId, conv.bizId)
            data.userBriefs[conv.userId]?.let { item.updateUsernfo(it) }
            when (conv.bizId) {
                3 -> {
                    val info = data.agentInfos[conv.conversationId]
                    if (info != null && !info.sameTeamAsCaller) return@mapNotNull null
                    info?.let { item.updateConvInfo(it) }
                }
                2 -> data.buyerInfos[conv.conversationId]?.let { item.updateConvInfo(it) }
            }
            item.updateMessagePreview(chatMessageStore.findFirstMessage(conv.bizId, conv.conversationId))
            item
        }

    /** Agent conversation infos by conversation id. */
    fun loadConversationInfos(ids: List<Long>): Map<Long, AgentConversationInfo> =
        if (ids.isEmpty()) emptyMap() else conversationInfoStore.queryConversations(ids).associateBy { it.conversationId }

    /** Buyer conversation infos by conversation id. */
    fun loadConversationDetails(ids: List<Long>): Map<Long, BuyerConversationInfo> =
        if (ids.isEmpty()) emptyMap() else conversationInfoStore.getChatInfos(ids).associateBy { it.conversationId }

    /** User briefs by user id. */
    fun loadUserBriefs(ids: List<Long>): Map<Long, DBUserBrief> =
        if (ids.isEmpty()) emptyMap() else userBriefStore.getUserBriefsById(ids)

    /** The cached items, newest last message first. */
    fun sortedItems(): List<ChatListItem> =
        synchronized(cacheData) { cacheData.values.sortedWith(ChatItemOrderComparator()) }

    class ConversationData(
        val agentInfos: Map<Long, AgentConversationInfo>,
        val buyerInfos: Map<Long, BuyerConversationInfo>,
        val userBriefs: Map<Long, DBUserBrief>,
    )

    private companion object {
        const val SERIAL = "sa_conversation_list"
    }
}

/** What a list load delivers: every cached list item. */
class ConversationListResult(val conversations: List<ChatListItem>)
