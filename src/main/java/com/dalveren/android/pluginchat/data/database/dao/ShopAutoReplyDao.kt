/*
 * Adds nothing to BaseDao beyond fixing ShopAutoReplyEntity as the type with a Long id;
 * ChatDatabaseManager registers it under SHOP_AUTO_REPLY_DAO.
 */
package com.dalveren.android.pluginchat.data.database.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.dalveren.android.pluginchat.data.database.bean.ShopAutoReplyEntity

class ShopAutoReplyDao(helper: DatabaseHelper) :
    BaseDao<ShopAutoReplyEntity, Long>(helper, ShopAutoReplyEntity::class.java)
