package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageConverter
import com.dalveren.app.domain.data.DateHeaderInserter
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/**
 * Reads one page of the chat page's conversation with a user from the local store
 * (ChatConversationPresenter.fetchMessages), around a message or from the newest, the way
 * GetBizChatMessagesInteractor reads a business chat: newerCount messages after the anchor and
 * olderCount from it back, newest first, with date headers. The page goes out on the network bus
 * as CHAT_MESSAGE_LOAD with the asking page's ownerId and whether a user action asked for it.
 * Guess: the event name follows the business chat's BIZ_CHAT_MESSAGE_LOAD; message ids order the
 * two sides.
 */
class GetChatMessagesInteractor(
    eventBus: EventBus,
    private val chatStore: ChatMessageStore,
    private val user: UserInfo,
    private val chatDateHeaderProcessor: DateHeaderInserter
) : BaseInteractor<BaseInteractor.Job>(eventBus) {

    override fun doWork(job: BaseInteractor.Job) {
        val data = job as Data
        val dao = chatStore.chatMessageDao
        val newer: List<DBChatMessage> = if (data.msgId != 0L && data.newerCount > 0) {
            query {
                val builder = dao.dao.queryBuilder().limit(data.newerCount.toLong())
                val where = dao.prepareQuery(builder, true).where()
                dao.whereConversationWith(where, data.sellerId, false, false).and().gt("chat_message_id", data.msgId)
                builder.query().reversed()
            }
        } else {
            emptyList()
        }
        // One row beyond olderCount tells whether more exist.
        val older: List<DBChatMessage> = query {
            val builder = dao.dao.queryBuilder().limit((data.olderCount + 1).toLong())
            val where = dao.prepareQuery(builder, false).where()
            dao.whereConversationWith(where, data.sellerId, false, false)
            if (data.msgId != 0L) {
                where.and().le("chat_message_id", data.msgId)
            }
            builder.query()
        }
        val hasOlder = older.size > data.olderCount
        val messages = ArrayList<ChatMessage>()
        (newer + older.take(data.olderCount)).forEach {
            messages.add(ChatMessageConverter.convertMessage(it, user.isMyShop(it.getShopId())))
        }
        chatDateHeaderProcessor.insertDateHeaders(messages)
        val hasNewer = data.msgId != 0L && newer.size >= data.newerCount
        session.notifyEvent(
            "CHAT_MESSAGE_LOAD",
            BusEvent(MessagesResult(messages, data.ownerId, data.byAction, hasNewer, hasOlder, data.msgId))
        )
    }

    private fun query(block: () -> List<DBChatMessage>): List<DBChatMessage> = try {
        block()
    } catch (throwable: Throwable) {
        Logger2.d(throwable)
        emptyList()
    }

    /** msgId 0 reads from the newest message; ownerId is the asking page's id. */
    class Data(
        val sellerId: Long,
        val msgId: Long,
        val newerCount: Int,
        val olderCount: Int,
        val ownerId: Long,
        val byAction: Boolean
    ) : BaseInteractor.Job("GetChatMessagesInteractor$sellerId$msgId$ownerId", "get_chat_message_use_case", 0, false)

    class MessagesResult(
        val messages: List<ChatMessage>,
        val ownerId: Long,
        val byAction: Boolean,
        val hasMoreNewerMessage: Boolean,
        val hasMoreOlderMessage: Boolean,
        val forMessageId: Long
    )
}
