package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBModelSnapshot;

/**
 * The model snapshots, keyed by model id.
 */
public class ModelSnapshotDao extends BaseDao<DBModelSnapshot, Long> {
    public ModelSnapshotDao(DatabaseHelper helper) {
        super(helper, DBModelSnapshot.class);
    }
}
