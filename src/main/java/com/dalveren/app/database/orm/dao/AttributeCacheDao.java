package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBItemAttribute;

/**
 * The cached item attributes, keyed by attribute id.
 */
public class AttributeCacheDao extends BaseDao<DBItemAttribute, Integer> {
    public AttributeCacheDao(DatabaseHelper helper) {
        super(helper, DBItemAttribute.class);
    }
}
