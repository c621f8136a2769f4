package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.database.orm.bean.DBUserBrief;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The cached brief profiles, keyed by user id.
 */
public class UserBriefDao extends BaseDao<DBUserBrief, Long> {
    public UserBriefDao(DatabaseHelper helper) {
        super(helper, DBUserBrief.class);
    }

    /** The stored briefs of the given users; users not stored are left out. */
    public List<DBUserBrief> queryByIds(List<Long> userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            return getDao().queryBuilder().where().in("userId", userIds).query();
        } catch (SQLException e) {
            Logger2.d(e);
            return new ArrayList<>();
        }
    }
}
