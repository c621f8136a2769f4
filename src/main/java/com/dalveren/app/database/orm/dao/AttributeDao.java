package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBItemAttribute;

/**
 * The item attributes, keyed by attribute id.
 */
public class AttributeDao extends BaseDao<DBItemAttribute, Integer> {
    public AttributeDao(DatabaseHelper helper) {
        super(helper, DBItemAttribute.class);
    }
}
