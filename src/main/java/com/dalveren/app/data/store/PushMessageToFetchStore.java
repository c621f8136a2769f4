package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBPushMessageToFetch;
import com.dalveren.app.database.orm.dao.PushMessageToFetchDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat messages that pushes announced and that are still to be fetched.
 */
public class PushMessageToFetchStore {
    public final PushMessageToFetchDao dao =
            (PushMessageToFetchDao) DatabaseManager.getInstance().getDaoMap().get("PUSH_MESSAGE_TO_FETCH_DAO");

    public PushMessageToFetchDao pushMessageDao() {
        return dao;
    }

    /** The messages pushed up to timestamp (milliseconds), oldest first; empty when the query fails. */
    public List<DBPushMessageToFetch> queryMessages(int requestId, long timestamp) {
        try {
            return dao.getDao().queryBuilder().orderBy("time_stamp", true)
                    .where().le("time_stamp", timestamp).query();
        } catch (SQLException e) {
            Logger2.d(e);
            return new ArrayList<>();
        }
    }
}
