/*
 * Answers product model queries by forwarding to the DAOs and helpers of ModelCacheStore. Lookups
 * of one model or snapshot by id catch SQLException, log it and return null. List queries by item
 * id and the save and delete calls pass any exception on to the caller.
 */
package com.dalveren.android.pluginchat.data.component

import com.dalveren.android.pluginchat.data.store.ModelCacheStore
import com.dalveren.plugins.chatinterface.product.db.ItemModelDbModel
import com.dalveren.plugins.chatinterface.product.db.ItemSnapshotModelDbModel
import java.sql.SQLException

class ModelComponent(private val modelStore: ModelCacheStore): com.dalveren.plugins.chatinterface.product.ModelComponent {
    override fun getModelDetails(itemId: Long): List<ItemModelDbModel> {
        return modelStore.modelDetailDao.queryByItemId(itemId)
    }

    override fun getModel(modelId: Long): ItemModelDbModel? {
        // A SQLException is logged and reported as null, like a missing row.
        return try {
            modelStore.modelDetailDao.getDao().queryForId(modelId)
        } catch (e: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
            null
        }
    }

    /**
     * Handled like getModel, so a null result cannot tell a missing snapshot from a failed query.
     */
    override fun getModelSnapshot(modelId: Long): ItemSnapshotModelDbModel? {
        return try {
            modelStore.modelSnapshotDao.getDao().queryForId(modelId)
        } catch (e: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
            null
        }
    }

    override fun saveModels(models: List<ItemModelDbModel>) {
        modelStore.saveModels(models)
    }

    override fun deleteModels(itemId: Long) {
        modelStore.deleteModels(itemId)
    }

    /**
     * Unlike getModelSnapshot, a query failure here is not caught.
     */
    override fun getModelSnapshots(itemId: Long): List<ItemSnapshotModelDbModel> {
        return modelStore.modelSnapshotDao.queryByItemId(itemId)
    }
}
