/*
 * Gives snapshot model rows the BaseDao operations plus BaseChatDao's item_id query and batch
 * save; it is registered as MODEL_SNAPSHOT_DAO.
 */
package com.dalveren.android.pluginchat.data.database.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.dalveren.plugins.chatinterface.product.db.ItemSnapshotModelDbModel

class ModelSnapshotDao(helper: DatabaseHelper) :
    BaseChatDao<ItemSnapshotModelDbModel>(
        helper,
        ItemSnapshotModelDbModel::class.java
    )
