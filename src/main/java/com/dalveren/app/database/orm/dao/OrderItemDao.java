package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBCheckoutOrder;

/**
 * The orders of a checkout, keyed by order id.
 */
public class OrderItemDao extends BaseDao<DBCheckoutOrder, Long> {
    public OrderItemDao(DatabaseHelper helper) {
        super(helper, DBCheckoutOrder.class);
    }
}
