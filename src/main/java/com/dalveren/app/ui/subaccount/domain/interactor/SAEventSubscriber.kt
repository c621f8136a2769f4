/*
 * Keeps the conversation-list cache owned by a ConversationListInteractor in step with events from
 * the network bus. Each listener casts event.data to the payload type it expects. It then either
 * edits manager.cacheData while holding that map's lock and calls manager.onDataChanged, or hands
 * the work to manager.postRequest as a task object or lambda. register and unregister bind the
 * same topic names to the same listener instances, with one listener serving both buyer topics,
 * and the UI hooks do nothing.
 */
package com.dalveren.app.ui.subaccount.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.DBUserBrief
import com.dalveren.app.ui.subaccount.SAChatArriveWithDataResult
import com.dalveren.app.ui.subaccount.SAChatMessageSavedData
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.domain.chatroom.UpdateConversationStatusInteractor
import com.dalveren.app.ui.subaccount.ui.chatlist.model.updateMessagePreview

/**
 * Holds no state of its own. Every synchronized block locks manager.cacheData, so a removal,
 * update and onDataChanged inside one block are not interleaved with another listener's edits of
 * the map.
 */
internal class SAEventSubscriber(private val manager: ConversationListInteractor): EventHandler {

    /**
     * Conversations flagged as outside the caller's team are dropped from the cache. For the rest
     * only userName is refreshed, and keys not already cached are skipped rather than added.
     */
    private val agentConvInfoListener =  object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // The cast is unchecked, so the element type is not verified here and a mismatched
            // payload fails only when an element is read.
            val agentConvInfoList = event.data as List<AgentConversationInfo>
            if (agentConvInfoList.isNotEmpty()) {
                synchronized(manager.cacheData) {
                    agentConvInfoList.forEach {
                        // The key pairs the conversation id as a string with bizId, so id 42
                        // becomes BizConv("42", bizId). It must match how cache keys are built
                        // elsewhere to find the entry.
                        val bizConv = BizConv(it.conversationId.toString(), it.bizId)
                        if (it.sameTeamAsCaller.not()) {
                            manager.cacheData.remove(bizConv)
                        } else {
                            manager.cacheData[bizConv]?.apply {
                                userName = it.userName
                            }
                        }
                    }
                    // Called once per non-empty batch, even when no entry was removed or changed.
                    manager.onDataChanged()
                }
            }
        }
    }

    /**
     * Both buyer topics land here and nothing is touched inline; the whole list goes to
     * BuyerConversationUpdate through manager.postRequest.
     */
    private val buyerConvListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val buyerConvList = event.data as List<*>
            if (buyerConvList.isNotEmpty()) {
                manager.postRequest(BuyerConversationUpdate(manager, buyerConvList))
            }
        }
    }

    private val userBriefListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val userBriefList = event.data as List<DBUserBrief>
            if (userBriefList.isNotEmpty()) {
                synchronized(manager.cacheData) {
                    // Indexing by userId makes each cached conversation a single lookup; if two
                    // briefs share a userId, the later one in the list wins.
                    val map = HashMap<Long, DBUserBrief>(userBriefList.size)
                    userBriefList.forEach { brief -> map[brief.userId] = brief }
                    manager.cacheData.values.forEach { conversation ->
                        val brief = map[conversation.conversationId]
                        if (brief != null) {
                            conversation.userName = brief.userName
                            conversation.status = brief.status
                            conversation.avatarUrl = brief.portrait
                        }
                    }
                    manager.onDataChanged()
                }
            }
        }
    }

    private val chatMessagesSavedListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as SAChatMessageSavedData
            // Batches without database messages are ignored.
            if (data.dbMessages.isNotEmpty()) {
                manager.postRequest(ChatMessagesSavedAction(manager, data))
            }
        }
    }

    private val sendResultListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as ChatMessage
            // The cache lookup and the preview read run inside the posted request, not on the bus
            // callback.
            manager.postRequest {
                synchronized(manager.cacheData) {
                    // The entry is taken out of the map and put back through updateCache only when
                    // updateMessagePreview returns true. With no cached entry for this
                    // conversation, nothing happens.
                    manager.cacheData.remove(BizConv(data.convId.toString(), data.bizId))?.let {
                        // The preview comes from the first message stored for this bizId and
                        // convId.
                        val message = manager.chatMessageStore.findFirstMessage(data.bizId, data.convId)
                        if (it.updateMessagePreview(message)) {
                            manager.updateCache(listOf(it))
                            manager.onDataChanged()
                        }
                    }
                }
            }
        }
    }

    private val messageArrivedListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val arriveMessageData = event.data as SAChatArriveWithDataResult
            manager.postRequest {
                synchronized(manager.cacheData) {
                    val chatMessage = arriveMessageData.chatMessage
                    // Same path as a send result when the conversation is already cached.
                    manager.cacheData.remove(BizConv(chatMessage.convId.toString(), chatMessage.bizId))?.let {
                        val message = manager.chatMessageStore.findFirstMessage(chatMessage.bizId, chatMessage.convId)
                        if (it.updateMessagePreview(message)) {
                            manager.updateCache(listOf(it))
                            manager.onDataChanged()
                        }
                    } ?: manager.conversationStore.getConversation(chatMessage.convId, chatMessage.bizId)
                        ?.let { conv ->
                            val conversationList = listOf(conv)
                            // A single-item list goes through the same toConversationData and
                            // buildConversationModels steps used for whole lists, then into
                            // updateCache.
                            val conversation = manager.buildConversationModels(
                                manager.toConversationData(conversationList),
                                conversationList
                            )
                            manager.updateCache(conversation)
                            manager.onDataChanged()
                        }
                }
            }
        }
    }

    private val convStatusListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val result = event.data as UpdateConversationStatusInteractor.UpdateStatusResult
            // Failure results are ignored. On success the new status is written to the cached
            // entry's remark, and onDataChanged fires only if that entry exists.
            if (result is UpdateConversationStatusInteractor.UpdateStatusResult.UpdateSuccessResult) {
                synchronized(manager.cacheData) {
                    manager.cacheData[BizConv(result.conversationId.toString(), result.shopId)]?.let {
                        it.remark = result.convStatus
                        manager.onDataChanged()
                    }
                }
            }
        }
    }

    private val loginListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // event.data is not read. The keys are copied under the lock, and scheduleSync then
            // runs after the lock is released. Each BizConv takes shopId as its string part and
            // messageCount as its second part.
            val conversationList = synchronized(manager.cacheData) {
                manager.cacheData.values.map {
                    BizConv(it.shopId.toString(), it.messageCount)
                }
            }
            manager.chatBadgeHelperStore.scheduleSync(conversationList, 0)
        }
    }

    private val clearConvListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as BizConv
            synchronized(manager.cacheData) {
                // Listeners are notified only when the conversation was actually cached.
                if (manager.cacheData.remove(data) != null) {
                    manager.onDataChanged()
                }
            }
        }
    }

    private val msgDeleteListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as ChatMessage
            // Removal is left entirely to RemoveConversationTask, run through postRequest.
            manager.postRequest(RemoveConversationTask(manager, data))
        }
    }

    /**
     * Eleven topic bindings for ten listeners, all on NETWORK_BUS. A topic added here needs a
     * matching line in unregister.
     */
    override fun register() {
        EventBus.register("SA_TO_AGENT_CONVERSATION_INFO_UPDATED", agentConvInfoListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SA_TO_BUYER_CONVERSATION_INFO_UPDATED", buyerConvListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SA_TO_BUYER_CONVERSATION_STATUS_CHANGED", buyerConvListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("USER_BRIEF_LOAD_WITH_DATA", userBriefListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SA_CHAT_MESSAGES_SAVED", chatMessagesSavedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SA_CHAT_SEND_RESULT", sendResultListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SA_CHAT_MESSAGE_ARRIVED_DATA", messageArrivedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SA_UPDATE_CONVERSATION_STATUS_RESULT", convStatusListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("LOGIN_SUCCESS", loginListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SA_CLEAR_CONVERSATION", clearConvListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_MSG_DELETE_SUCCESS", msgDeleteListener, EventBus.BusType.NETWORK_BUS)
    }

    /**
     * The listeners are fields, so the same instances given to register are passed here.
     */
    override fun unregister() {
        EventBus.unregister("SA_TO_AGENT_CONVERSATION_INFO_UPDATED", agentConvInfoListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SA_TO_BUYER_CONVERSATION_INFO_UPDATED", buyerConvListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SA_TO_BUYER_CONVERSATION_STATUS_CHANGED", buyerConvListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("USER_BRIEF_LOAD_WITH_DATA", userBriefListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SA_CHAT_MESSAGES_SAVED", chatMessagesSavedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SA_CHAT_SEND_RESULT", sendResultListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SA_CHAT_MESSAGE_ARRIVED_DATA", messageArrivedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SA_UPDATE_CONVERSATION_STATUS_RESULT", convStatusListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("LOGIN_SUCCESS", loginListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SA_CLEAR_CONVERSATION", clearConvListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_MSG_DELETE_SUCCESS", msgDeleteListener, EventBus.BusType.NETWORK_BUS)
    }

    /**
     * No UI-scoped subscriptions; both UI hooks are empty.
     */
    override fun registerUI() {}

    override fun unregisterUI() {}

}
