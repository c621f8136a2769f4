/*
 * Deletes, reads and saves product model rows keyed by item id. Reads and saves go through
 * ModelDao's own methods, while deleteModels builds its query directly and logs SQL errors instead
 * of throwing.
 */
package com.dalveren.android.pluginchat.data.store

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.database.dao.ModelDao
import com.dalveren.android.pluginchat.data.database.dao.ModelSnapshotDao
import com.dalveren.plugins.chatinterface.product.db.ItemModelDbModel
import java.sql.SQLException

class ModelCacheStore(databaseManager: ChatDatabaseManager) {
    val modelDetailDao = databaseManager.getDao("MODEL_DAO") as ModelDao
    val modelSnapshotDao = databaseManager.getDao("MODEL_SNAPSHOT_DAO") as ModelSnapshotDao

    fun deleteModels(itemId: Long) {
        try {
            val deleteBuilder = modelDetailDao.dao.deleteBuilder()
            // Removes every model row whose item_id column matches, so the next getModels for that
            // item returns no rows until saveModels runs again.
            deleteBuilder.where().eq("item_id", itemId)
            deleteBuilder.delete()
        } catch (e: SQLException) {
            Logger2.d(e)
        }
    }

    fun getModels(itemId: Long): List<ItemModelDbModel> {
        return modelDetailDao.queryByItemId(itemId)
    }

    fun saveModels(list: List<ItemModelDbModel>) {
        modelDetailDao.save(list)
    }
}
