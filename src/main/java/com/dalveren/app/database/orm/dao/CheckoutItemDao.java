package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBCheckoutItem;

/**
 * The checkout items, keyed by checkout id.
 */
public class CheckoutItemDao extends BaseDao<DBCheckoutItem, Long> {
    public CheckoutItemDao(DatabaseHelper helper) {
        super(helper, DBCheckoutItem.class);
    }
}
