package com.dalveren.app.database.orm.dao;

import com.j256.ormlite.dao.Dao;
import com.dalveren.app.database.orm.bean.DBUserInfo;

import java.util.List;

/**
 * Creates or updates each DBUserInfo in one batch.
 */
public class SaveUsersTask extends DaoBatchTask<DBUserInfo, Long> {
    public SaveUsersTask(UserInfoDao owner, List<DBUserInfo> items, Dao<DBUserInfo, Long> dao) {
        super(owner, items, dao);
    }
}
