/*
 * Reads and writes blocked-user rows through the DAO registered as BLOCK_USER_DAO. Database errors
 * are logged, not thrown. When the database fails, callers get null, an empty list, or a save that
 * quietly does nothing.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser;
import com.dalveren.app.database.orm.dao.BlockUserBatchSaveTask;
import com.dalveren.app.database.orm.dao.BlockUserDao;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BlockUserStore {
    public BlockUserDao blockUserDao = ((BlockUserDao) DatabaseManager.getInstance().getDaoMap().get("BLOCK_USER_DAO"));

    public DBBlockUser getBlockUser(long j) {
        BlockUserDao userDao = this.blockUserDao;
        // Throws NullPointerException at once if the DAO map had no entry under that key.
        Objects.requireNonNull(userDao);
        DBBlockUser dBBlockUser = null;
        try {
            // Returns null both when no row has this id and when the query throws.
            dBBlockUser = userDao.getDao().queryForId(Long.valueOf(j));
        } catch (Exception e) {
            Logger2.d(e);
        }
        return dBBlockUser;
    }

    public List<DBBlockUser> getAllBlockUsers() {
        BlockUserDao userDao = this.blockUserDao;
        Objects.requireNonNull(userDao);
        List<DBBlockUser> list;
        try {
            // Sorts ascending on the sequence column, so callers see users in stored order. An
            // empty list replaces the result on error.
            list = userDao.getDao().queryBuilder().orderBy("sequence", true).query();
        } catch (Exception e) {
            Logger2.d(e);
            list = new ArrayList();
        }
        return list;
    }

    public void saveBlockUsers(List<DBBlockUser> list) {
        if (!AppUtils.isListEmpty(list)) {
            BlockUserDao userDao = this.blockUserDao;
            Objects.requireNonNull(userDao);
            if (list.size() > 0) {
                try {
                    Dao<DBBlockUser, Long> dao = userDao.getDao();
                    // callBatchTasks lets ORMLite run all the saves as one batch instead of one
                    // write per row.
                    dao.callBatchTasks(new BlockUserBatchSaveTask(userDao, list, dao));
                } catch (Exception e) {
                    Logger2.d(e);
                }
            }
        }
    }
}
