package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.ixtefen.android.appkit.database.dao.BaseDao
import com.ixtefen.android.appkit.logging.Logger2
import com.j256.ormlite.table.TableUtils
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import java.sql.SQLException

/**
 * The sub-account's messages with buyers (sp_sa_to_buyer_chat_message) in the signed-in user's database; a message is found by its server message id
 * (chat_message_id).
 */
class MessageDao : BaseDao<SAToBuyerChatMessage, Long>(DatabaseManager.get().dbHelper, SAToBuyerChatMessage::class.java) {
    init {
        TableUtils.createTableIfNotExists(helper.connectionSource, SAToBuyerChatMessage::class.java)
    }

    /** The stored message with this server message id, or null (also on a database failure). */
    fun getMessageById(messageId: Long): SAToBuyerChatMessage? {
        return try {
            dao.queryBuilder().where().eq("chat_message_id", messageId).queryForFirst()
        } catch (e: SQLException) {
            Logger2.d(e)
            null
        }
    }

    /**
     * The stored messages with these server message ids, ordered by that id (ascending or
     * descending); a database failure is logged and gives none.
     */
    fun findMessagesByIds(messageIds: List<Long>, ascending: Boolean): List<SAToBuyerChatMessage> {
        if (messageIds.isEmpty()) return emptyList()
        return try {
            dao.queryBuilder().orderBy("chat_message_id", ascending)
                .where().`in`("chat_message_id", messageIds).query() ?: emptyList()
        } catch (e: SQLException) {
            Logger2.d(e)
            emptyList()
        }
    }
}
