/*
 * Loads one page of buyer chat messages for a conversation from the local database and turns it
 * into the list the chat screen shows. The page is read either around an anchor message or from
 * the latest end. Each query asks for one more row than the page size, and that surplus row tells
 * whether more messages exist beyond the page. process maps the rows, collects stale server
 * messages for refetching, and passes the list through the missing-content processor, the
 * system-message builder and the date-header inserter. It then hands SDK-typed messages to their
 * registered handlers.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage
import com.dalveren.app.domain.data.DateHeaderInserter
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore2
import com.dalveren.app.ui.subaccount.data.store.PendingMessageStore
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageListBuilder
import com.dalveren.app.ui.subaccount.domain.data.MissingMsgContentProcessor
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageMapper
import com.dalveren.app.util.EventBus
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.chat.ChatSdkMessageHandler
import com.squareup.wire.Message
import java.sql.SQLException
import kotlin.math.max

/**
 * Get messages for one sub-account chat room by id.
 */
class GetChatMessageToBuyerInteractor(
    eventBus: EventBus,
    private val conversationStore: ConversationInfoStore2,
    private val messageStore: PendingMessageStore,
    private val missingMsgContentProcessor: MissingMsgContentProcessor,
    private val systemMsgProcessor: ChatMessageListBuilder,
    private val chatDateHeaderProcessor: DateHeaderInserter
) : BaseInteractor2<BaseInteractor2.RequestData, Any>(eventBus) {

    override fun onResult(data: Any) {}

    override fun process(data: RequestData): Any {
        // Any RequestData other than GetChatMessageParams fails this cast with ClassCastException.
        val params = data as GetChatMessageParams
        val dbMessages: MutableList<SAToBuyerChatMessage> = ArrayList()

        // ========================================
        // init db queries
        val hasPrev: Boolean
        val hasNext: Boolean
        val anchoMessageId = params.anchorMessageId
        // An anchor id of 0 means there is no anchor, so the else branch loads the newest page and
        // reports no earlier messages.
        if (anchoMessageId != 0L) {
            // Asking for prevLimit + 1 rows lets the size show whether older rows exist; with
            // prevLimit 20, 21 rows are requested, and receiving 21 sets hasPrev.
            val prevMessages = getPrevMessages(
                params.conversationId,
                anchoMessageId,
                params.prevLimit + 1
            ).toMutableList()
            val nextMessages = getNextMessages(
                params.conversationId,
                anchoMessageId,
                params.nextLimit + 1
            )
            hasNext = nextMessages.size >= params.nextLimit + 1
            hasPrev = prevMessages.size >= params.prevLimit + 1
            if (hasPrev) {
                // The first row is treated as the surplus one, so the page keeps prevLimit older
                // rows when more exist.
                prevMessages.removeAt(0) // trim extra message
            }
            // The surplus row of nextMessages is not trimmed here; it is removed from the built
            // item list further down.
            dbMessages.addAll(prevMessages)
            dbMessages.addAll(nextMessages)
        } else {
            val latestMessages =
                getLatestMessages(params.conversationId, params.nextLimit + 1)
            hasPrev = false
            hasNext = latestMessages.size >= params.nextLimit + 1
            dbMessages.addAll(latestMessages)
        }

        // ========================================
        // fill missing content
        val chatInfo = conversationStore.findByConversationId(params.conversationId)
        val missMsgIds = arrayListOf<Long>()
        // A message with no requestId whose last fetch predates the conversation's stale timestamp
        // is queued for refetch; for example, fetched at 100 with a stale timestamp of 150 gives a
        // refetch. Rows are skipped when no conversation info is stored.
        val rawMessages = dbMessages.map { dbMessage ->
            if (dbMessage.requestId.isNullOrEmpty() && chatInfo != null) {
                if (dbMessage.msgLastFetchTimestamp < chatInfo.convStaleTimestamp) {
                    missMsgIds.add(dbMessage.messageId)
                }
            }
            SubAccountMessageMapper.mapToChatMessage(dbMessage).let {
                Pair(dbMessage, it)
            }
        }
        // The intention comes from the first mapped message and is null for an empty page.
        val lastMessage = rawMessages.firstOrNull()?.second
        val intention = lastMessage?.let { ChatIntention(it.itemId, it.shopId, it.orderId) }
        missingMsgContentProcessor.process(rawMessages, params.fetchPage, params.notifySdk)

        // ========================================
        // build system messages
        val items = systemMsgProcessor.buildMessageList(
            params.conversationId,
            params.fetchPage,
            rawMessages,
            params.firstIntention,
            hasNext,
            params.notifySdk
        ).toMutableList()
        // This removes the surplus row from the +1 query, which the builder is expected to leave
        // as the last item, so hasNext pages keep nextLimit messages.
        if (hasNext) {
            items.removeAt(items.size - 1)
        }

        // ========================================
        // insert date headers
        chatDateHeaderProcessor.insertDateHeaders(items)

        // ========================================
        // notify SDKs
        val sdkMessages = HashMap<Int, HashMap<Long, Message>>()
        val chatRegister = ChatModule.getInstance().chatRegister
        // Gathers the register types whose handler can take SDK messages; only messages of these
        // types are grouped below.
        val sdkHandlerTypes = chatRegister.items.run {
            mutableListOf<Int>().also { types ->
                forEach { item ->
                    val type = if (item.handler is ChatSdkMessageHandler<*>) {
                        item.type
                    } else null
                    if (type != null) {
                        types.add(type)
                    }
                }
            }
        }
        items.forEach { message ->
            if (sdkHandlerTypes.contains(message.type)) {
                // A map is created for every matching type even when the message is not a
                // ChatSdkMessage, so sdkMessages is non-empty as soon as any message has a handled
                // type.
                sdkMessages.getOrPut(message.type) { HashMap() }
                if (message is ChatSdkMessage) {
                    sdkMessages.getOrPut(message.type) { HashMap() }[message.messageId] =
                        message.sdkMessage.message
                }
            }
        }
        if (params.notifySdk && sdkMessages.isNotEmpty()) {
            val chatRegister = ChatModule.getInstance().chatRegister
            for (item in chatRegister.items) {
                val handler = item.handler
                if (handler is ChatSdkMessageHandler<*>) {
                    // The lookup is null when the page held no message of this handler's type, and
                    // that null is passed on to applyMessages.
                    val msgIds = sdkMessages[handler.type]
                    handler.applyMessages(msgIds)
                }
            }
        }
        // send missing msg request
        if (params.notifySdk && missMsgIds.isNotEmpty()) {
            val request = GetChatMsgRequest()
            request.loadMsgs(2, missMsgIds)
        }

        return GetChatMessageResult(items, hasPrev, hasNext, intention)
    }

    /**
     * Returns rows from one side of the anchor message, or an empty list when the anchor row is
     * missing or the query throws SQLException.
     */
    private fun getPrevMessages(
        conversationId: Long,
        fromMessageId: Long,
        limit: Int
    ): List<SAToBuyerChatMessage> {
        val dao = messageStore.dao
        return try {
            val curMessage = dao.getMessageById(fromMessageId) ?: return emptyList()
            val queryBuilder = dao.dao.queryBuilder()
            // The row limit never drops below 20; a requested limit of 6 still queries 20 rows.
            queryBuilder.limit(max(limit, 20).toLong())
            AppUtils.build2WayMessageQuery(
                queryBuilder,
                conversationId,
                curMessage,
                true,
                false,
                false,
                false,
                true
            ).query()?.toList() ?: listOf()
        } catch (e: SQLException) {
            Logger2.d(e)
            listOf()
        }
    }

    /**
     * Mirrors getPrevMessages for the other direction, but catches any Throwable and runs the
     * query on the builder itself.
     */
    private fun getNextMessages(
        conversationId: Long,
        fromMessageId: Long,
        limit: Int
    ): List<SAToBuyerChatMessage> {
        val dao = messageStore.dao
        return try {
            val curMessage = dao.getMessageById(fromMessageId) ?: return emptyList()
            val queryBuilder = dao.dao.queryBuilder()
            queryBuilder.limit(max(limit, 20).toLong())
            AppUtils.build2WayMessageQuery(
                queryBuilder,
                conversationId,
                curMessage,
                false,
                true,
                false,
                false,
                false
            )
            queryBuilder.query() ?: listOf()
        } catch (e: Throwable) {
            Logger2.d(e)
            listOf()
        }
    }

    /**
     * Reads the newest rows of the conversation with the same minimum of 20 rows and returns an
     * empty list on SQLException.
     */
    private fun getLatestMessages(conversationId: Long, limit: Int): List<SAToBuyerChatMessage> {
        val dao = messageStore.dao
        return try {
            val queryBuilder = dao.dao.queryBuilder()
            queryBuilder.limit(max(limit, 20).toLong())
            AppUtils.buildMessageQuery(
                queryBuilder,
                conversationId,
                false,
                false,
                false
            ).query() ?: emptyList()
        } catch (e: SQLException) {
            Logger2.d(e)
            listOf()
        }
    }

    /**
     * prevLimit and nextLimit are page sizes on each side of the anchor, and anchorMessageId 0
     * selects the latest page.
     */
    class GetChatMessageParams(
        val conversationId: Long,
        val fetchPage: Int,
        val anchorMessageId: Long,
        val prevLimit: Int,
        val nextLimit: Int,
        val notifySdk: Boolean,
        val firstIntention: ChatIntention
    ) : RequestData("SAToBuyerGetChatMessageInteractor", "SAToBuyerGetChatMessageInteractor", 0, false)

    class GetChatMessageResult(
        val messages: List<ChatMessage>,
        val hasPrevious: Boolean,
        val hasNext: Boolean,
        val intention: ChatIntention?
    )
}
