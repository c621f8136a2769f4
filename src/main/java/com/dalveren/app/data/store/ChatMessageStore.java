/*
 * Reads and writes chat message rows through the ORMLite DAO that DatabaseManager registers under
 * CHAT_MESSAGE_DAO. Each method fetches the underlying Dao and builds a query, delete or save.
 * Errors are caught and logged, so failures show up as null, false or skipped writes rather than
 * exceptions. Bulk saves run BatchSaveTask inside callBatchTasks so the list is written as one
 * batch.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.dao.BatchSaveTask;
import com.dalveren.app.database.orm.dao.ChatMessageDao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ChatMessageStore {
  public ChatMessageDao chatMessageDao;

  /**
   * The DAO is looked up once here. If the map has no entry for the key, the field stays null and
   * later calls fail with NullPointerException instead of querying.
   */
  public ChatMessageStore() {
    chatMessageDao =
        (ChatMessageDao) DatabaseManager.getInstance().getDaoMap().get("CHAT_MESSAGE_DAO");
  }

  public void deleteMessage(DBChatMessage message) {
    BaseDao dao = this.chatMessageDao;
    Objects.requireNonNull(dao);
    try {
      dao.getDao().delete(message);
    } catch (SQLException e) {
      Logger2.d(e);
    }
  }

  /**
   * Builds a delete filter that matches userId as toUser or fromUser and limits timestamp to
   * values at or before the argument. The clauses are chained as eq, or, eq, and, le.
   */
  public void deleteOldMessages(long userId, int timestamp) {
    BaseDao dao = this.chatMessageDao;
    Objects.requireNonNull(dao);
    try {
      DeleteBuilder builder = dao.getDao().deleteBuilder();
      builder.where().eq("toUser", userId).or().eq("fromUser", userId).and().le("timestamp", timestamp);
      builder.delete();
    } catch (SQLException e) {
      Logger2.d(e);
    }
  }

  public DBChatMessage getMessageById(Long chatId) {
    return chatMessageDao.findById(chatId);
  }

  /**
   * Keys each found message by its message id. Requested ids with no stored row are absent from
   * the map, and rows that share an id keep only the last one listed.
   */
  public HashMap<Long, DBChatMessage> getMessagesByIds(List<Long> chatIds) {
    HashMap<Long, DBChatMessage> chatMsgMap = new HashMap<>();
    List<DBChatMessage> list = chatMessageDao.findMessages(chatIds, false);

    for (DBChatMessage msg : list) {
      chatMsgMap.put(msg.getMessageId(), msg);
    }

    return chatMsgMap;
  }

  public DBChatMessage getMessageByRequestId(String requestId) {
    BaseDao dao = this.chatMessageDao;
    Objects.requireNonNull(dao);
    try {
      // When several rows share a requestId only the first is returned; an empty or null result
      // yields null.
      List list = dao.getDao().queryForEq("requestId", requestId);
      if (list != null && !list.isEmpty()) {
        return (DBChatMessage) list.get(0);
      }
    } catch (SQLException e) {
      Logger2.d(e);
    }
    return null;
  }

  /**
   * Returns at most one row matching the user filter built by prepareQuery and appendUserWhere.
   * Returns null when nothing matches or the query throws.
   */
  public DBChatMessage getFirstValidMessage(long userId) {
    ChatMessageDao dao = this.chatMessageDao;
    Objects.requireNonNull(dao);
    try {
      QueryBuilder<DBChatMessage, Long> builder = dao.getDao().queryBuilder();
      Where<DBChatMessage, Long> where = dao.prepareQuery(builder, false).where();
      dao.appendUserWhere(where, userId, false, false);
      // Skip messages with status 5.
      where.and().not().eq("status", 5);
      List<DBChatMessage> list = builder.limit(1L).query();
      if (list != null && !list.isEmpty()) {
        return list.get(0);
      }
    } catch (SQLException e) {
      Logger2.d(e);
    }
    return null;
  }

  public boolean hasMessage(long id) {
    BaseDao dao = this.chatMessageDao;
    Objects.requireNonNull(dao);
    boolean found;
    try {
      // A message counts as present when at least one row has this chat_message_id; a query error
      // is logged and reported as not found.
      found = !dao.getDao().queryForEq("chat_message_id", id).isEmpty();
    } catch (SQLException e) {
      Logger2.d(e);
      found = false;
    }
    return found;
  }

  public void saveMessage(DBChatMessage chatMsg) {
    BaseDao dao = this.chatMessageDao;
    Objects.requireNonNull(dao);
    try {
      // createOrUpdate inserts a new row or updates the existing one with the same id. This method
      // catches every Exception, not only SQLException.
      dao.getDao().createOrUpdate(chatMsg);
    } catch (Exception e) {
      Logger2.d(e);
    }
  }

  public void saveMessages(List<DBChatMessage> chatMessages) {
    BaseDao dao = this.chatMessageDao;
    Objects.requireNonNull(dao);
    // An empty list skips the batch call entirely; a null list throws NullPointerException at
    // size().
    if (chatMessages.size() > 0) {
      try {
        Dao ormDao = dao.getDao();
        ormDao.callBatchTasks(new BatchSaveTask(chatMessages, ormDao));
      } catch (Exception e) {
        Logger2.d(e);
      }
    }
  }
}
