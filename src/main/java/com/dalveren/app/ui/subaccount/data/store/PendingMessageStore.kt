/*
 * Saves SAToBuyerChatMessage rows one at a time or as a batch, finds them by request_id or
 * chat_message_id, and deletes them through a DAO wrapper built on first use. Each method logs the
 * exceptions it catches and turns them into null, false or a silent no-op.
 */
package com.dalveren.app.ui.subaccount.data.store

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.dao.MessageDao
import com.dalveren.app.ui.subaccount.data.database.orm.dao.PendingMessageBatchTask
import java.sql.SQLException

class PendingMessageStore {
    val dao: MessageDao by lazy(PendingMessageStoreDaoFactory)

    fun delete2(message: SAToBuyerChatMessage) {
        try {
            dao.getDao().delete(message)
        } catch (e: SQLException) {
            Logger2.d(e)
        }
    }

    fun findByRequestId(requestId: String): SAToBuyerChatMessage? {
        return try {
            // If several rows share a request_id, the first one returned is used, and any
            // Throwable yields null.
            dao.getDao().queryForEq("request_id", requestId)?.firstOrNull()
        } catch (e: Throwable) {
            Logger2.d(e)
            null
        }
    }

    fun existsByChatMessageId(chatMessageId: Long): Boolean {
        return try {
            val list = dao.getDao().queryForEq("chat_message_id", chatMessageId)
            !list.isNullOrEmpty()
        } catch (e: SQLException) {
            Logger2.d(e)
            false
        }
    }

    fun save(message: SAToBuyerChatMessage) {
        try {
            // createOrUpdate inserts the row when its id is not yet stored and updates the
            // existing row otherwise.
            dao.getDao().createOrUpdate(message)
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }

    fun saveAll(messageList: List<SAToBuyerChatMessage>) {
        if (messageList.isEmpty()) return
        try {
            val task = PendingMessageBatchTask(dao, messageList)
            dao.getDao().callBatchTasks(task)
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }
}
