/*
 * Adds nothing to BaseDao beyond fixing ShopInfoEntity as the type with a Long id;
 * ChatDatabaseManager registers it under SHOP_INFO_DAO.
 */
package com.dalveren.android.pluginchat.data.database.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.dalveren.android.pluginchat.data.database.bean.ShopInfoEntity

class ShopInfoDao(helper: DatabaseHelper) :
    BaseDao<ShopInfoEntity, Long>(helper, ShopInfoEntity::class.java)
