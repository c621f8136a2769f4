package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dalveren.app.database.orm.bean.DBChatMessage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The one-to-one chat messages, keyed by their local id; chat_message_id is the server's id.
 */
public class ChatMessageDao extends BaseDao<DBChatMessage, Long> {
    public ChatMessageDao(DatabaseHelper helper) {
        super(helper, DBChatMessage.class);
    }

    /** The message with the server's message id, which the store's callers pass (not the local id). */
    public DBChatMessage findById(Long id) {
        return findByMessageId(id);
    }

    /** The message with the server's message id, or null. */
    public DBChatMessage findByMessageId(long messageId) {
        try {
            List<DBChatMessage> list = getDao().queryForEq("chat_message_id", messageId);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (SQLException e) {
            Logger2.d(e);
            return null;
        }
    }

    public DBChatMessage getMessage(long messageId) {
        return findByMessageId(messageId);
    }

    /** The messages with the given server ids, ordered by time. */
    public List<DBChatMessage> findMessages(List<Long> messageIds, boolean asc) {
        try {
            QueryBuilder<DBChatMessage, Long> builder = getDao().queryBuilder();
            prepareQuery(builder, asc).where().in("chat_message_id", messageIds);
            return builder.query();
        } catch (SQLException e) {
            Logger2.d(e);
            return new ArrayList<>();
        }
    }

    /** Orders by time, then by message id, in the given direction. */
    public QueryBuilder<DBChatMessage, Long> prepareQuery(QueryBuilder<DBChatMessage, Long> builder, boolean asc) {
        return builder.orderBy("timestamp", asc).orderBy("chat_message_id", asc);
    }

    /**
     * Limits the query to the conversation with userId: the messages it sent when fromUser is set,
     * the ones sent to it when toUser is set, and both when neither is.
     */
    public Where<DBChatMessage, Long> appendUserWhere(Where<DBChatMessage, Long> where, long userId, boolean fromUser, boolean toUser) throws SQLException {
        if (fromUser && !toUser) {
            return where.eq("fromUser", userId);
        }
        if (toUser && !fromUser) {
            return where.eq("toUser", userId);
        }
        return where.or(where.eq("toUser", userId), where.eq("fromUser", userId));
    }

    public Where<DBChatMessage, Long> addConversationFilter(Where<DBChatMessage, Long> where, long userId, boolean fromUser, boolean toUser) throws SQLException {
        return appendUserWhere(where, userId, fromUser, toUser);
    }

    public Where<DBChatMessage, Long> whereConversationWith(Where<DBChatMessage, Long> where, long userId, boolean fromUser, boolean toUser) throws SQLException {
        return appendUserWhere(where, userId, fromUser, toUser);
    }
}
