/*
 * Adds nothing to BaseDao beyond fixing ItemIdEntity as the type with a Long id; it is registered
 * under ITEM_ID_DAO.
 */
package com.dalveren.android.pluginchat.data.database.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.dalveren.android.pluginchat.data.database.bean.ItemIdEntity

class ItemIdDao(helper: DatabaseHelper) :
    BaseDao<ItemIdEntity, Long>(helper, ItemIdEntity::class.java)
