package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBPushMessageToFetch;

/**
 * The pushed chat messages still to fetch, keyed by message id.
 */
public class PushMessageToFetchDao extends BaseDao<DBPushMessageToFetch, Long> {
    public PushMessageToFetchDao(DatabaseHelper helper) {
        super(helper, DBPushMessageToFetch.class);
    }
}
