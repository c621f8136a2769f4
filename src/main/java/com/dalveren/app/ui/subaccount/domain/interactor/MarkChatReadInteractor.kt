package com.dalveren.app.ui.subaccount.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationBean
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation
import com.dalveren.app.ui.subaccount.data.network.ConversationApi
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.network.model.MarkConversationRequest
import com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore
import com.dalveren.app.util.EventBus

/**
 * Marks a sub-account conversation (biz 2 buyer, 3 agent) read up to its last message: the stored
 * conversation loses its unread count, its unread badge ids are dropped, and the server is told.
 * A conversation that is not stored yet is left alone.
 */
class MarkChatReadInteractor(
    eventBus: EventBus,
    private val syncStore: SubAccountSyncStore,
    private val unreadStore: UnreadConvStore,
    private val api: ConversationApi
) : BaseInteractor2<MarkChatReadInteractor.Params, Boolean>(eventBus) {

    fun markRead(bizId: Int, convId: Long) {
        post2(Params(bizId, convId))
    }

    override fun process(data: Params): Boolean {
        val conversation = syncStore.getConversation(data.convId, data.bizId) ?: return false
        val lastMessageId = conversation.lastMessageId
        conversation.unreadCount = 0
        if (lastMessageId > conversation.lastReadMessageId) {
            conversation.lastReadMessageId = lastMessageId
        }
        if (conversation is AgentConversationBean) {
            syncStore.toAgentConversationStore.saveAll(listOf(conversation))
        } else if (conversation is BuyerConversation) {
            syncStore.toBuyerConversationStore.save(conversation)
        }
        unreadStore.markServerRead(listOf(BizConv(data.convId.toString(), data.bizId) to lastMessageId))
        return try {
            val convExtId = (conversation as? BuyerConversation)?.convExtId?.takeIf { it.isNotEmpty() }
            val request = MarkConversationRequest(data.convId.toString(), lastMessageId.toString(), data.bizId, convExtId)
            api.markConversationRead(request).execute().body()?.isSuccess == true
        } catch (e: Exception) {
            Logger2.d(e)
            false
        }
    }

    override fun onResult(result: Boolean) {}

    class Params(val bizId: Int, val convId: Long) : BaseInteractor2.RequestData(
        "MarkChatReadInteractor$bizId-$convId",
        "MarkChatReadInteractor",
        0,
        false
    )
}
