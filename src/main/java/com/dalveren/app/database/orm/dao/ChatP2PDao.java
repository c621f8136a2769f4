package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;

import java.sql.SQLException;
import java.util.List;

/**
 * The one-to-one conversations, one row for each user chatted with.
 */
public class ChatP2PDao extends BaseDao<DBChat, Long> {
    public ChatP2PDao(DatabaseHelper helper) {
        super(helper, DBChat.class);
    }

    /** The conversation with the user, or null. */
    public DBChat findChat(long userId) {
        try {
            List<DBChat> list = getDao().queryForEq("userId", userId);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (SQLException e) {
            Logger2.d(e);
            return null;
        }
    }
}
