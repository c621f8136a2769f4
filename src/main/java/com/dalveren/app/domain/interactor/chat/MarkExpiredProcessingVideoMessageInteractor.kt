/*
 * Finds the messages in the conversation with a given user whose status column equals 6. Each of
 * them with no task left in MediaSdkTaskManager under its request id moves to status 2, and they
 * are saved together in one call.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.domain.interactor.base.BaseInteractor.Job
import com.dalveren.app.mediasdk.MediaSdkTaskManager
import com.dalveren.app.util.EventBus
import java.sql.SQLException

class MarkExpiredProcessingVideoMessageInteractor(
    eventBus: EventBus,
    private val chatStore: ChatMessageStore
) : BaseInteractor<BaseInteractor.Job>(eventBus) {

    data class Data(val toUserId: Long) : Job(
        "MarkExpiredProcessingVideoMessageAsFailed", "use_case", 0, false)

    override fun doWork(job: Job?) {
        (job as Data?)?.run {
            val chatMessageDao = chatStore.chatMessageDao
            // A query failure is logged and treated as no matches, so nothing is changed.
            val processingMessages: List<DBChatMessage> = try {
                val builder = chatMessageDao.dao.queryBuilder()
                val where = chatMessageDao.prepareQuery(builder, false).where()
                chatMessageDao.whereConversationWith(where, toUserId, true, true)
                where.and().eq("status", 6)
                // A null query result is treated as an empty list.
                builder.query() ?: ArrayList()
            } catch (e: SQLException) {
                Logger2.exception(e)
                ArrayList()
            }
            // Processing messages without a live media task can no longer finish
            processingMessages.filter {
                MediaSdkTaskManager.getTask(it.requestId) == null
            }.let { expiredMsgList ->
                expiredMsgList.forEach {
                    it.setStatus(2)
                }
                // saveMessages is called even when the filtered list is empty.
                chatStore.saveMessages(expiredMsgList)
            }
        }
    }
}
