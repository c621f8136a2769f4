package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBActivityItem;

/**
 * The user activity feed items.
 */
public class ActivityItemDao extends BaseDao<DBActivityItem, Long> {
    public ActivityItemDao(DatabaseHelper helper) {
        super(helper, DBActivityItem.class);
    }
}
