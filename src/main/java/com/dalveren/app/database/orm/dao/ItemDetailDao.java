package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBItemDetail;

/**
 * The cached item details, keyed by item id.
 */
public class ItemDetailDao extends BaseDao<DBItemDetail, Long> {
    public ItemDetailDao(DatabaseHelper helper) {
        super(helper, DBItemDetail.class);
    }
}
