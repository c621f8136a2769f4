package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBActionContent;

/**
 * The action box contents, keyed by action id.
 */
public class DBActionContentDao extends BaseDao<DBActionContent, Long> {
    public DBActionContentDao(DatabaseHelper helper) {
        super(helper, DBActionContent.class);
    }
}
