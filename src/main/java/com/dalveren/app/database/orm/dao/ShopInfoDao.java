package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBShopInfo;

/**
 * The cached shops, keyed by shop id.
 */
public class ShopInfoDao extends BaseDao<DBShopInfo, Long> {
    public ShopInfoDao(DatabaseHelper helper) {
        super(helper, DBShopInfo.class);
    }
}
