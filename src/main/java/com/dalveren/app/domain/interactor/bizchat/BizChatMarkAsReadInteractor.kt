/*
 * Marks a business chat conversation as read. It takes the newest known message id from the stored
 * chat, or failing that from a stored message of the conversation, and records it as the local
 * read point. It then runs MarkChatAsReadInteractor to tell the server, and emits a
 * BizChatUnreadCountUpdated web event with the current unread count. markAsRead only schedules a
 * Data job, and doWork does the work later.
 */
package com.dalveren.app.domain.interactor.bizchat

import com.dalveren.app.data.store.bizchat.BizChatBadgeStore
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.data.store.bizchat.BizChatStore
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.domain.interactor.base.BaseInteractor.Job
import com.dalveren.app.domain.interactor.bizchat.bffapi.MarkChatAsReadInteractor
import com.dalveren.app.react.protocol.rnappevent.BizChatUnreadCountUpdateEventData
import com.dalveren.app.util.EventBus
import com.dalveren.app.web.WebRegister

class BizChatMarkAsReadInteractor(
    mEventBus: EventBus,
    private val bizChatStore: BizChatStore,
    private val bizChatMessageStore: BizChatMessageStore,
    private val bizChatBadgeStore: BizChatBadgeStore,
    private val sendMarkAsReadRequestInteractor: MarkChatAsReadInteractor,
) : BaseInteractor<BaseInteractor.Job>(mEventBus) {

    /**
     * The job name embeds convId; for example, convId 42 gives
     * "MarkAsReadBizMessageInteractor_42".
     */
    data class Data(val bizId: Int, val convId: Long) :
        BaseInteractor.Job("MarkAsReadBizMessageInteractor_$convId", "use_case5", 0, false)

    override fun doWork(data: Job) {
        /**
         * markAsRead schedules Data, so this cast holds for jobs it creates; any other Job subtype
         * would throw ClassCastException here.
         */
        val markAsReadData = (data as Data)

        /**
         * The pair is (message id used as the read point, biz id taken from the stored record
         * rather than from the request).
         */
        val chatData: Pair<Long, Int>? = bizChatStore.getChat(
            bizId = markAsReadData.bizId,
            convId = markAsReadData.convId,
        )?.let {
            return@let Pair(it.getLastMessageId(), it.getBizId())
        } ?: run {
            // This fallback runs only when no chat row exists, and the message table is chosen by
            // the requested bizId.
            val messageDao = bizChatMessageStore.getMessageDao(markAsReadData.bizId)
            // first message of the conversation that has a chat_message_id above 0
            val message: DBBizChatMessage? = try {
                val queryBuilder = messageDao.getDao().queryBuilder()
                // and(2) combines the conversation condition from buildMessageQuery with the
                // chat_message_id filter, so messages without a server id are left out.
                messageDao.buildMessageQuery(queryBuilder, markAsReadData.convId, false)
                    .gt("chat_message_id", 0)
                    .and(2)
                queryBuilder.query()?.firstOrNull()
            } catch (e: Throwable) {
                // Any query failure is logged and treated like "no message", which leads to the
                // early skip below.
                com.ixtefen.android.appkit.logging.Logger2.d(e)
                null
            }
            message?.let {
                return@let Pair(it.getChatMessageId(), it.getBizId())
            }
        }

        /**
         * If neither the chat nor a message gives an id, nothing is stored, sent or broadcast.
         */
        if (chatData != null) {
            val readTime = chatData.first
            val chatType = chatData.second

            // The local read point is written before the server request job runs.
            bizChatBadgeStore.setLocalRead(chatType, markAsReadData.convId, readTime)
            sendMarkAsReadRequestInteractor.runJob(
                MarkChatAsReadInteractor.Data(
                    bizId = chatType,
                    convId = markAsReadData.convId,
                    msgId = readTime,
                ),
            )
            WebRegister.sendEvent(
                "BizChatUnreadCountUpdated",
                WebRegister.GSON.toJson(
                    BizChatUnreadCountUpdateEventData(
                        bizId = chatType,
                        convId = markAsReadData.convId.toString(),
                        unreadCount = bizChatBadgeStore.getUnreadCount(
                            markAsReadData.bizId,
                            markAsReadData.convId,
                        ),
                    ),
                ),
            )
        }
    }

    fun markAsRead(bizId: Int, convId: Long) {
        schedule(Data(bizId, convId))
    }
}
