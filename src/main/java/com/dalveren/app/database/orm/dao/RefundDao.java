package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBReturnItem;

/**
 * The refunds, read through their return rows (a return carries its refund), keyed by return id.
 */
public class RefundDao extends BaseDao<DBReturnItem, Long> {
    public RefundDao(DatabaseHelper helper) {
        super(helper, DBReturnItem.class);
    }
}
