/*
 * Loads a page of stored messages for one conversation, converts them to ChatMessage rows and
 * posts them with paging flags. With a nonzero messageId it runs two queries around that anchor
 * message, one for newer rows and one for older rows, and joins them. With messageId 0 it reads
 * only the newest page. Each query failure is logged and yields an empty list instead of aborting
 * the job. A converted message may be preceded by a generated error or read-only row, and date
 * headers are inserted before the result is posted.
 */
package com.dalveren.app.domain.interactor.bizchat

import android.text.TextUtils
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.domain.data.DateHeaderInserter
import com.dalveren.app.domain.data.bizchat.BizChatMessageConverter
import com.dalveren.app.domain.data.bizchat.BizChatMessageDataHelper
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.domain.interactor.base.BaseInteractor.Job
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.mockfortest.MockTestData
import kotlin.math.max

class GetBizChatMessagesInteractor(eventBus: EventBus, val bizChatMessageStore: BizChatMessageStore, val bizChatMessageDataHelper: BizChatMessageDataHelper, val chatDateHeaderProcessor: DateHeaderInserter) : BaseInteractor<BaseInteractor.Job>(eventBus) {
    override fun doWork(job: BaseInteractor.Job) {
        val data = job as MessagesRequest
        val appComponent = MockTestData.appComponentLazy.value
        val messages = mutableListOf<DBBizChatMessage>()
        val bizId = data.bizId
        val convId = data.convId
        val messageId = data.messageId
        val hasNewerMessage: Boolean
        val hasOlderMessage: Boolean
        if (messageId != 0L) {
            val newerMessageDao = bizChatMessageStore.getMessageDao(bizId)
            val newerMessages: List<DBBizChatMessage> = try {
                // If the anchor id is not found in this biz's table, that side yields an empty
                // list.
                val anchorMessage = newerMessageDao.getMessageById(messageId)
                if (anchorMessage != null) {
                    // Every query reads at least 20 rows; for example, newerSize 5 still limits to
                    // 20, while newerSize 50 limits to 50.
                    val queryBuilder = newerMessageDao.dao.queryBuilder().limit(max(data.newerSize, 20).toLong())
                    newerMessageDao.buildMessageQuery2(queryBuilder, convId, anchorMessage, true, false)
                    (queryBuilder.query() ?: emptyList()).reversed()
                } else {
                    emptyList()
                }
            } catch (throwable: Throwable) {
                Logger2.d(throwable)
                emptyList()
            }
            // The older side looks up the anchor again and has its own try, so a failure in one
            // query leaves the other's rows intact.
            val olderMessageDao = bizChatMessageStore.getMessageDao(bizId)
            val olderMessages: List<DBBizChatMessage> = try {
                val anchorMessage = olderMessageDao.getMessageById(messageId)
                if (anchorMessage != null) {
                    // Asks for one more than olderSize, with a minimum of 20, so a full result
                    // signals that more rows exist beyond the page.
                    val queryBuilder = olderMessageDao.dao.queryBuilder().limit(max(data.olderSize + 1, 20).toLong())
                    olderMessageDao.buildMessageQuery2(queryBuilder, convId, anchorMessage, false, true)
                    queryBuilder.query() ?: emptyList()
                } else {
                    emptyList()
                }
            } catch (throwable: Throwable) {
                Logger2.d(throwable)
                emptyList()
            }
            // The final order is the newer rows, reversed from their query order, followed by the
            // older rows.
            messages.addAll(newerMessages)
            messages.addAll(olderMessages)
            // For example, olderSize 30 limits to 31 and 31 rows set hasOlderMessage; newerSize 10
            // limits to 20, so anywhere from 10 to 20 newer rows set hasNewerMessage.
            hasOlderMessage = olderMessages.size >= max(data.olderSize + 1, 20)
            hasNewerMessage = newerMessages.size >= data.newerSize
        } else {
            // The same olderSize + 1 rule with a minimum of 20 applies here; for example, any
            // olderSize of 19 or less queries 20 rows.
            val messagesQuerySize = data.olderSize + 1
            val messageDao = bizChatMessageStore.getMessageDao(bizId)
            val messagesList: List<DBBizChatMessage> = try {
                val queryBuilder = messageDao.dao.queryBuilder().limit(max(messagesQuerySize, 20).toLong())
                messageDao.buildMessageQuery(queryBuilder, convId, false)
                queryBuilder.query() ?: emptyList()
            } catch (throwable: Throwable) {
                Logger2.d(throwable)
                emptyList()
            }
            messages.addAll(messagesList)
            hasOlderMessage = messages.size >= max(messagesQuerySize, 20)
            hasNewerMessage = false
        }

        val chatMessages = ArrayList<ChatMessage>()
        for (message in messages) {
            val chatMessage = BizChatMessageConverter.toChatMessage(message)
            // 检查消息是否需要显示错误消息或只读消息
            val errorMessage = when {
                // Only a local message with sendStatus 4 and a non-empty errorMessage gets an error
                // row. A local message with sendStatus 8 gets a read-only row instead.
                chatMessage.isRemote || chatMessage.sendStatus != 4 || TextUtils.isEmpty(message.errorMessage) -> {
                    if (!chatMessage.isRemote && chatMessage.sendStatus == 8) {
                        // 检查当前会话是否为只读会话
                        ChatMessage().apply {
                            isSystemMessage = true
                            setData("BIZ_CONV_READ_ONLY_")
                            // Each extra row's generatedId is prefixed by its kind, so it differs
                            // from the id of its message and from the other kind's row.
                            generatedId = "biz_conv_read_only${chatMessage.generatedId}"
                            type = 100
                            time = chatMessage.time
                        }
                    } else {
                        null
                    }
                }

                else -> ChatMessage().apply {
                    isSystemMessage = true
                    setData(chatMessage)
                    text = message.errorMessage
                    generatedId = "error_${chatMessage.generatedId}"
                    type = 100
                    time = chatMessage.time
                }
            }

            // An extra row is added directly before its message, so it precedes that message in
            // the list handed to the date header pass.
            errorMessage?.let { chatMessages.add(it) }
            chatMessages.add(chatMessage)
        }

        // 将聊天消息添加到日期头处理器
        chatDateHeaderProcessor.insertDateHeaders(chatMessages)

        // forMessageId echoes the anchor, or 0 for the newest page, so the receiver knows which
        // load the two flags describe.
        val result = MessagesResult(chatMessages, data.requestId, hasNewerMessage, hasOlderMessage, data.messageId)
        val messagesEvent = session.uiEvents.bizChatMessagesLoaded
        messagesEvent.data = result
        messagesEvent.post()
    }

    data class MessagesRequest(
        val bizId: Int,
        // 对话 ID
        val convId: Long,
        // 起始消息 ID，0 表示从最新消息开始
        val messageId: Long,
        // 向前获取的最新消息数量
        val newerSize: Int,
        // 向后获取的更早消息数量
        val olderSize: Int,
        val requestId: Int
    ) : BaseInteractor.Job("GetBizChatMessagesInteractor$convId$messageId$olderSize$newerSize$requestId", "get_biz_chat_message_use_case", 500, true) {
        override fun toString(): String =
            "Data(bizId=$bizId, convId=$convId, messageId=$messageId, newerSize=$newerSize, olderSize=$olderSize, requestId=$requestId)"
    }

    data class MessagesResult(
        val messages: List<ChatMessage>,
        val requestId: Int,
        val hasMoreNewerMessage: Boolean,
        val hasMoreOlderMessage: Boolean,
        val forMessageId: Long
    ) {
        override fun toString(): String =
            "Result(messages=$messages, requestId=$requestId, hasMoreNewerMessage=$hasMoreNewerMessage, hasMoreOlderMessage=$hasMoreOlderMessage, forMessageId=$forMessageId)"
    }
}
