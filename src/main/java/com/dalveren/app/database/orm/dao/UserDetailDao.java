package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBOrderDetail;

/**
 * The order details, keyed by order id.
 */
public class UserDetailDao extends BaseDao<DBOrderDetail, Long> {
    public UserDetailDao(DatabaseHelper helper) {
        super(helper, DBOrderDetail.class);
    }
}
