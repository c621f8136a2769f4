package com.dalveren.app.ui.subaccount.data.store;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.table.TableUtils;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SubAccountPeer;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SubAccountUser;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * The sub account store of the user graph, which the React graph hands on (ReactComponentImpl.subAccountStore()):
 * the sub-account users and peers that sub-account messages name as senders, looked up by user id
 * in the signed-in user's database (AppUtils reads their names).
 */
public class SubAccountStore {

    private BaseDao<SubAccountUser, Long> userDao;
    private BaseDao<SubAccountPeer, Long> peerDao;

    public List<SubAccountUser> getSubAccountUsers(List<Long> userIds) {
        synchronized (this) {
            if (userDao == null) {
                userDao = openDao(SubAccountUser.class);
            }
        }
        return queryByIds(userDao, userIds);
    }

    public List<SubAccountPeer> getPeers(List<Long> userIds) {
        synchronized (this) {
            if (peerDao == null) {
                peerDao = openDao(SubAccountPeer.class);
            }
        }
        return queryByIds(peerDao, userIds);
    }

    private static <T> BaseDao<T, Long> openDao(Class<T> type) {
        BaseDao<T, Long> dao = new BaseDao<>(DatabaseManager.get().getDBHelper(), type);
        try {
            TableUtils.createTableIfNotExists(dao.getDao().getConnectionSource(), type);
        } catch (SQLException e) {
            Logger2.d(e);
        }
        return dao;
    }

    /** The rows whose user id is one of userIds; none for no ids or on a failed query. */
    private static <T> List<T> queryByIds(BaseDao<T, Long> dao, List<Long> userIds) {
        if (userIds.isEmpty()) {
            return Collections.emptyList();
        }
        try {
            return dao.getDao().queryBuilder().where().in("user_id", userIds).query();
        } catch (SQLException e) {
            Logger2.d(e);
            return Collections.emptyList();
        }
    }
}
