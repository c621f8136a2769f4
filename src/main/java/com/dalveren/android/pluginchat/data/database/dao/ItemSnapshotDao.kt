/*
 * Adds nothing to BaseDao beyond fixing ItemSnapshotEntity as the type with a Long id;
 * ChatDatabaseManager registers it under ITEM_SNAPSHOT_DAO.
 */
package com.dalveren.android.pluginchat.data.database.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.dalveren.plugins.chatinterface.product.db.ItemSnapshotEntity

class ItemSnapshotDao(helper: DatabaseHelper) :
    BaseDao<ItemSnapshotEntity, Long>(
        helper,
        ItemSnapshotEntity::class.java
    )
