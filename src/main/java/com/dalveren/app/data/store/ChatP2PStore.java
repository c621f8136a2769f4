/*
 * Stores one-to-one chat rows and queries them by id, by user and by recency, all through the DAO
 * registered as CHAT_P2P_DAO. Most methods catch database exceptions, log them, and fall back to
 * null, an empty list or doing nothing. The recency queries sort on lastMsgTime descending, so the
 * newest conversation comes first.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.database.orm.dao.ChatP2PDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChatP2PStore {
    public ChatP2PDao chatP2PDao = ((ChatP2PDao) DatabaseManager.getInstance().getDaoMap().get("CHAT_P2P_DAO"));

    public void deleteChat(Long l) {
        // Null or non-positive ids are ignored, so nothing is looked up or deleted for them.
        if (l != null && l.longValue() > 0) {
            ChatP2PDao chatP2PDao2 = this.chatP2PDao;
            long longValue = l.longValue();
            Objects.requireNonNull(chatP2PDao2);
            try {
                // The row is first resolved through findChat, and that object is passed to delete.
                chatP2PDao2.getDao().delete(chatP2PDao2.findChat(longValue));
            } catch (Exception e) {
                Logger2.d(e);
            }
        }
    }

    public DBChat getChatById(long j) {
        BaseDao baseDao = this.chatP2PDao;
        Objects.requireNonNull(baseDao);
        DBChat dBChat = null;
        try {
            // Looks the chat up by primary key. Null means either no such row or a failed query.
            dBChat = (DBChat) baseDao.getDao().queryForId(Long.valueOf(j));
        } catch (Exception e) {
            Logger2.d(e);
        }
        return dBChat;
    }

    public DBChat findChatById(long j) {
        // Unlike getChatById, this uses the DAO's own findChat lookup and catches no exceptions
        // here.
        return this.chatP2PDao.findChat(j);
    }

    public List<DBChat> getRecentChats(List<Long> list, long j) {
        BaseDao baseDao = this.chatP2PDao;
        Objects.requireNonNull(baseDao);
        List list2 = null;
        try {
            QueryBuilder queryBuilder = baseDao.getDao().queryBuilder();
            // Returns only chats whose userId is in the given list, newest first, at most j of
            // them. For example, ids [4, 9] with j = 1 yield the single most recent chat with user
            // 4 or user 9.
            queryBuilder.where().in("userId", list);
            queryBuilder.orderBy("lastMsgTime", false);
            queryBuilder.limit(Long.valueOf(j));
            list2 = queryBuilder.query();
        } catch (Exception e) {
            Logger2.d(e);
        }
        return list2 != null ? list2 : new ArrayList();
    }

    public List<DBChat> getLatestChats(long j) {
        BaseDao baseDao = this.chatP2PDao;
        Objects.requireNonNull(baseDao);
        List<DBChat> arrayList = new ArrayList<>();
        try {
            // Returns the newest chats first, capped at j rows. The empty list is kept if the
            // query fails.
            arrayList = baseDao.getDao().queryBuilder().orderBy("lastMsgTime", false).limit(Long.valueOf(j)).query();
        } catch (Exception e) {
            Logger2.d(e);
        }
        return arrayList;
    }

    public List<Long> getChatUserIds() {
        BaseDao baseDao = this.chatP2PDao;
        Objects.requireNonNull(baseDao);
        List<Long> list = null;
        try {
            QueryBuilder queryBuilder = baseDao.getDao().queryBuilder();
            // Only the userId column is selected, so the returned DBChat objects are partial and
            // serve only to collect their ids.
            queryBuilder.selectColumns("userId");
            List<DBChat> query = queryBuilder.query();
            list = new ArrayList<>();
            if (query != null) {
                for (DBChat dBChat : query) {
                    list.add(Long.valueOf(dBChat.getUserId()));
                }
            }
        } catch (Exception e) {
            Logger2.d(e);
            // Any failure, even one midway through the loop, discards the partial results and
            // yields an empty list.
            list = null;
        }
        return list != null ? list : new ArrayList<>();
    }

    public void saveChat(DBChat dBChat) {
        BaseDao baseDao = this.chatP2PDao;
        Objects.requireNonNull(baseDao);
        try {
            // Inserts a new row, or overwrites the existing row with the same id.
            baseDao.getDao().createOrUpdate(dBChat);
        } catch (Exception e) {
            Logger2.d(e);
        }
    }
}
