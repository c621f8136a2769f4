package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBUserInfo;

/**
 * The cached user profiles, keyed by user id.
 */
public class UserInfoDao extends BaseDao<DBUserInfo, Long> {
    public UserInfoDao(DatabaseHelper helper) {
        super(helper, DBUserInfo.class);
    }
}
