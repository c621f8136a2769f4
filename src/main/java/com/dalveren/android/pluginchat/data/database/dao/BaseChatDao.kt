/*
 * Adds two helpers to BaseDao for tables keyed by Long: a lookup by the item_id column and a batch
 * save. Both catch failures, log them through Logger2 and carry on, so callers get an empty list
 * or a save that simply returns, never an exception.
 */
package com.dalveren.android.pluginchat.data.database.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.ixtefen.android.appkit.logging.Logger2
import java.sql.SQLException

abstract class BaseChatDao<D>(helper: DatabaseHelper, clazz: Class<D>) :
    BaseDao<D, Long>(
        helper, clazz
    ) {
    fun queryByItemId(itemId: Long): List<D> {
        try {
            return dao.queryBuilder()
                .where()
                .eq("item_id", itemId)
                .query()
        } catch (e: SQLException) {
            Logger2.d(e)
        }
        return emptyList()
    }

    // Creates or updates every row inside a single batch task.
    fun save(dbModelList: List<D>) {
        try {
            dao.callBatchTasks {
                for (dbModel in dbModelList) {
                    dao.createOrUpdate(dbModel)
                }
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }
}
