/*
 * Loads a page of agent chat messages from the local store and turns it into view messages for the
 * chat room. When a chat id is given, the stored message with that id is the anchor: one query
 * reads rows on the older side and another on the newer side, and each asks for one extra row so
 * the flags can tell whether more exist. With no chat id, only the newest rows are read and no
 * older page is reported. Rows are then converted, failed local sends with error text gain a
 * system row, and date headers are inserted.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.toagent

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.DateHeaderInserter
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageConverter
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageListBuilder
import com.dalveren.app.util.EventBus

class GetChatMessageInteractor(
    eventBus: EventBus,
    private val messageStore: SubAccountMessageStore,
    private val systemMsgProcessor: ChatMessageListBuilder,
    private val chatDateHeaderProcessor: DateHeaderInserter
) :
    BaseInteractor2<BaseInteractor2.RequestData, GetChatMessageInteractor.GetChatMessageResult>(eventBus) {

    class GetChatMessageParam(
        val userId: Long,
        presenterId: Int,
        val chatId: Long,
        val olderCount: Int,
        val newerCount: Int,
        isJump: Boolean
    ) : BaseInteractor2.RequestData(
        "SAToAgentGetChatMessageInteractor",
        "SAToAgentGetChatMessageInteractor",
        0,
        false
    )

    class GetChatMessageResult(
        val messageList: List<ChatMessage>,
        val hasOlderMessages: Boolean,
        val hasNewerMessages: Boolean
    )

    /**
     * Runs either the anchor branch or the latest branch, then one conversion pass. Each query
     * failure is logged and treated as no rows, so the caller gets a shorter list rather than an
     * error.
     */
    override fun process(data: BaseInteractor2.RequestData): GetChatMessageResult {
        data as GetChatMessageParam
        val dbMessageList: MutableList<AgentChatMessage>
        val hasNewerMessages: Boolean
        val hasOlderMessages: Boolean
        if (data.chatId != 0L) {
            val olderDao = messageStore.dao
            val olderQueried: List<AgentChatMessage> = try {
                // If no stored message has this id, the older side stays empty.
                val anchorMessage = olderDao.getMessageById(data.chatId)
                if (anchorMessage != null) {
                    // The limit is at least 20, or olderCount plus one if that is larger:
                    // olderCount 5 allows up to 20 rows, and olderCount 30 allows up to 31. The
                    // result is reversed before use.
                    val builder = olderDao.getDao().queryBuilder().limit(maxOf(data.olderCount + 1, 20).toLong())
                    AppUtils.build2WayMessageQuery(builder, data.userId, anchorMessage, true, false, false, false, true)
                    (builder.query() ?: emptyList()).reversed()
                } else {
                    emptyList()
                }
            } catch (e: Throwable) {
                Logger2.d(e)
                emptyList()
            }
            val olderMessages = olderQueried.toMutableList()
            val newerDao = messageStore.dao
            val newerMessages: List<AgentChatMessage> = try {
                val anchorMessage = newerDao.getMessageById(data.chatId)
                if (anchorMessage != null) {
                    val builder = newerDao.getDao().queryBuilder().limit(maxOf(data.newerCount + 1, 20).toLong())
                    AppUtils.build2WayMessageQuery(builder, data.userId, anchorMessage, false, true, false, false, false)
                    builder.query() ?: emptyList()
                } else {
                    emptyList()
                }
            } catch (e: Throwable) {
                Logger2.d(e)
                emptyList()
            }
            // The extra row decides each flag: with newerCount 10, finding 11 or more rows gives
            // true, and finding 10 or fewer gives false.
            hasNewerMessages = newerMessages.size >= data.newerCount + 1
            hasOlderMessages = olderMessages.size >= data.olderCount + 1
            // Trimming removes rows from the front of the reversed list, so with olderCount 5 and
            // 20 rows found, the last 5 remain. Without the flag, the list is already no longer
            // than olderCount.
            if (hasOlderMessages) {
                // Drops the probe row and any rows beyond olderCount so they are not shown.
                while (olderMessages.size > data.olderCount) olderMessages.removeAt(0)
            }
            dbMessageList = mutableListOf()
            dbMessageList.addAll(olderMessages)
            // Older rows come first, then at most newerCount plus one newer rows, so the newer
            // side keeps one row beyond its count.
            dbMessageList.addAll(newerMessages.take(data.newerCount + 1))
        } else {
            val messageDao = messageStore.dao
            val newerMessages: List<AgentChatMessage> = try {
                // This page is never trimmed, so the list can hold as many rows as the query limit
                // allows, and older paging is always off.
                val builder = messageDao.getDao().queryBuilder().limit(maxOf(data.newerCount + 1, 20).toLong())
                AppUtils.buildMessageQuery(builder, data.userId, false, false, false)
                builder.query() ?: emptyList()
            } catch (e: Throwable) {
                Logger2.d(e)
                emptyList()
            }
            dbMessageList = mutableListOf()
            dbMessageList.addAll(newerMessages)
            hasNewerMessages = dbMessageList.size >= data.newerCount + 1
            hasOlderMessages = false
        }
        /**
         * Each stored row stays paired with its converted message, because the error text is read
         * from the stored row.
         */
        val dbToVMList = dbMessageList.map { it to ChatMessageConverter.toChatMessage(it) }
        val messages = mutableListOf<ChatMessage>()
        dbToVMList.forEach { dbToVM ->
            val dbMsg = dbToVM.first
            val vmMsg = dbToVM.second
            // A failed local message with an error text gets a system message showing that text
            if (!vmMsg.isRemote && vmMsg.sendStatus == 4) {
                val errMsg = dbMsg.errorContent
                if (!errMsg.isNullOrBlank()) {
                    val errorMessage = ChatMessage()
                    errorMessage.isSystemMessage = true
                    errorMessage.data = vmMsg
                    errorMessage.text = dbMsg.errorContent
                    // The prefix keeps the generated row's id distinct from the id of the message
                    // it describes.
                    errorMessage.generatedId = "error_${vmMsg.generatedId}"
                    errorMessage.type = 100
                    errorMessage.time = vmMsg.time
                    // The error row goes in just before its message and carries the same time.
                    messages.add(errorMessage)
                }
            }
            messages.add(vmMsg)
        }
        val sortedMessages = mutableListOf<ChatMessage>()
        sortedMessages.addAll(messages)
        /**
         * The list passed to insertDateHeaders is the one returned, so any headers it inserts in
         * place reach the result.
         */
        chatDateHeaderProcessor.insertDateHeaders(sortedMessages)
        return GetChatMessageResult(sortedMessages, hasOlderMessages, hasNewerMessages)
    }

    override fun onResult(result: GetChatMessageResult) {

    }
}
