package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBShopeeVideoAvatar;

/**
 * The video tab avatars already clicked.
 */
public class ShopeeVideoAvatarDao extends BaseDao<DBShopeeVideoAvatar, Integer> {
    public ShopeeVideoAvatarDao(DatabaseHelper helper) {
        super(helper, DBShopeeVideoAvatar.class);
    }
}
