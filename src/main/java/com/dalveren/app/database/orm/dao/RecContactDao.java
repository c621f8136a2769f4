package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBContactInfo;

/**
 * The recommended contacts, keyed by an auto id.
 */
public class RecContactDao extends BaseDao<DBContactInfo, Integer> {
    public RecContactDao(DatabaseHelper helper) {
        super(helper, DBContactInfo.class);
    }
}
