package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBItemSnapShot;

/**
 * The item snapshots, keyed by snapshot id.
 */
public class ItemSnapshotDao extends BaseDao<DBItemSnapShot, Long> {
    public ItemSnapshotDao(DatabaseHelper helper) {
        super(helper, DBItemSnapShot.class);
    }
}
