package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBReturnItem;

/**
 * The returns, keyed by return id.
 */
public class ReturnItemDao extends BaseDao<DBReturnItem, Long> {
    public ReturnItemDao(DatabaseHelper helper) {
        super(helper, DBReturnItem.class);
    }

    /** Drops the rows that the object cache holds, so the next reads come from the table. */
    public void clearCache() {
        if (getDao().getObjectCache() != null) {
            getDao().getObjectCache().clearAll();
        }
    }
}
