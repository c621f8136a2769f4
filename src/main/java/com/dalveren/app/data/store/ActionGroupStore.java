package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.DBActionContentDao;

/**
 * The notification groups: the action contents that share a group id, in the user's database.
 */
public class ActionGroupStore {

    public DBActionContentDao actionContentDao;

    public ActionGroupStore() {
        actionContentDao =
                (DBActionContentDao) DatabaseManager.getInstance().getDaoMap().get("ACTION_CONTENT_DAO");
    }

    /** Removes every action content of the group. */
    public void deleteGroup(long groupId) {
        try {
            com.j256.ormlite.stmt.DeleteBuilder<com.dalveren.app.database.orm.bean.DBActionContent, Long> builder = actionContentDao.getDao().deleteBuilder();
            builder.where().eq("groupId", groupId);
            builder.delete();
        } catch (Exception e) {
            Logger2.d(e);
        }
    }
}
