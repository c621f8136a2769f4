/*
 * Reads one agent conversation's stored record and reports the other party's id, name,
 * availability and team flag to the chat room. For a latest fetch, it delivers the cached record
 * at once, then syncs that conversation and delivers the record again, so a caller may get two
 * results. A history fetch gets only the record read after the sync. Each delivery reaches
 * onResult, which publishes it as a chat room info event.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.toagent

import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore
import com.dalveren.app.ui.subaccount.data.viewmodel.ChatDistributionStatus
import com.dalveren.app.ui.subaccount.domain.data.ChatFetchType
import com.dalveren.app.util.EventBus

class GetChatRoomInfoInteractor(eventBus: EventBus, private val convInfoStore: ConversationInfoStore) :
    BaseCallbackInteractor<BaseCallbackInteractor.RequestData, GetChatRoomInfoInteractor.GetChatRoomInfoResult>(
        eventBus
    ) {
    class GetChatRoomInfoParam(
        val conversationId: Long,
        val fetchType: ChatFetchType,
        val presenterId: Int
    ) : BaseCallbackInteractor.RequestData(
        "SAToAgentGetChatRoomInfoInteractor",
        "SAToAgentGetChatRoomInfoInteractor",
        0,
        false
    )

    /** What the chat room learns of the other agent; it is only ever delivered as [Success]. */
    sealed class GetChatRoomInfoResult {
        data class Success(
            val toUserId: Long,
            val toUserName: String,
            val toUserDistributionStatus: ChatDistributionStatus?,
            val sameTeamAsCaller: Boolean,
            val presenterId: Int
        ) : GetChatRoomInfoResult()
    }

    override fun process(
        data: BaseCallbackInteractor.RequestData,
        emitter: BaseCallbackInteractor.ResultCallback<GetChatRoomInfoResult>
    ) {
        data as GetChatRoomInfoParam
        // Fetch types other than latest and history match neither check and deliver nothing. A
        // conversation absent from the store also delivers nothing.
        if (data.fetchType is ChatFetchType.ChatFetchTypeLatest) {
            findConversation(data)?.let { info ->
                emitChatRoomInfo(emitter, data, info)
            }
        }
        if (data.fetchType is ChatFetchType.ChatFetchTypeHistory ||
            data.fetchType is ChatFetchType.ChatFetchTypeLatest
        ) {
            // The sync runs before the second lookup, so this delivery reflects whatever the sync
            // stored.
            convInfoStore.syncConversations(listOf(data.conversationId))
            findConversation(data)?.let { info ->
                emitChatRoomInfo(emitter, data, info)
            }
        }
    }

    fun emitChatRoomInfo(
        emitter: BaseCallbackInteractor.ResultCallback<GetChatRoomInfoResult>,
        data: GetChatRoomInfoParam,
        info: AgentConversationInfo
    ) {
        val toUserId = info.toBUserId
        val toUserName = info.userName
        // Unknown or missing status strings map to null rather than to a status.
        val toUserDistributionStatus = when (info.distributionStatus) {
            "working" -> ChatDistributionStatus.Online
            "hang_up" -> ChatDistributionStatus.Hangup
            "offline" -> ChatDistributionStatus.Offline
            else -> null
        }
        val sameTeamAsCaller = info.sameTeamAsCaller
        emitter.deliver(
            GetChatRoomInfoResult.Success(
                toUserId,
                toUserName,
                toUserDistributionStatus,
                sameTeamAsCaller,
                data.presenterId
            )
        )
    }

    /**
     * Only the first match of the single-id query is used; no match gives null.
     */
    fun findConversation(data: GetChatRoomInfoParam): AgentConversationInfo? =
        convInfoStore.queryConversations(listOf(data.conversationId)).firstOrNull()

    override fun onResult(result: GetChatRoomInfoInteractor.GetChatRoomInfoResult) {
        eventBus.events().chatRoomInfoLoaded.apply {
            // Each result replaces the event's data before the event is sent.
            data = result
            send()
        }
    }
}
