/*
 * Builds ORMLite queries over one conversation's chat messages and looks up a single message by
 * its chat id. buildMessageQuery sets the sort order (timestamp, then chat_message_id) and the
 * conv_id filter. buildMessageQuery2 takes that Where and adds bounds relative to a reference
 * message. getMessageById logs any failure and returns null instead of throwing.
 */
package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.ixtefen.android.appkit.logging.Logger2
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import java.sql.SQLException

abstract class BaseBizChatMessageDao<D : DBBizChatMessage>(helper: DatabaseHelper, clazz: Class<D>) : BaseDao<D, Long>(helper, clazz) {

    // Messages of the conversation positioned after (or at, when greaterEqual) the given message
    @Throws(SQLException::class)
    fun buildMessageQuery2(builder: QueryBuilder<D, Long>, convId: Long, message: DBBizChatMessage,
                           asc: Boolean, greaterEqual: Boolean): Where<D, Long> {
        val where = buildMessageQuery(builder, convId, asc)
        // The inner and(2) joins the two bounds, and the outer and(2) joins that with the conv_id
        // clause. Both columns must pass: for a reference message with id 7 at timestamp 100, the
        // strict form needs id > 7 and timestamp > 100.
        return if (greaterEqual) {
            where.ge("chat_message_id", message.chatMessageId).ge("timestamp", message.timestamp).and(2)
        } else {
            where.gt("chat_message_id", message.chatMessageId).gt("timestamp", message.timestamp).and(2)
        }.and(2)
    }

    @Throws(SQLException::class)
    fun buildMessageQuery(builder: QueryBuilder<D, Long>, convId: Long, asc: Boolean): Where<D, Long> {
        val where = builder
                .orderBy("timestamp", asc)
                .orderBy("chat_message_id", asc)
                .where()
                .eq("conv_id", convId)
        return where
    }

    fun getMessageById(messageId: Long): DBBizChatMessage? {
        return try {
            // queryForEq returns a list, so only its first match is returned, or null if it is
            // empty.
            dao.queryForEq("chat_message_id", messageId)?.firstOrNull()
        } catch (t: Throwable) {
            Logger2.logException(t)
            null
        }
    }
}
