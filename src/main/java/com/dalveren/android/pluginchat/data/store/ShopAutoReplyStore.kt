/*
 * Caches one auto-reply entity per key in the database. Lookups by id return null on SQL errors,
 * and saves insert or update the row.
 */
package com.dalveren.android.pluginchat.data.store

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.database.bean.ShopAutoReplyEntity
import com.dalveren.android.pluginchat.data.database.dao.ShopAutoReplyDao
import java.sql.SQLException

class ShopAutoReplyStore(databaseManager: ChatDatabaseManager) {
    val shopAutoReplyDao = databaseManager.getDao("SHOP_AUTO_REPLY_DAO") as ShopAutoReplyDao

    fun getShopAutoReply(cacheKey: Long): ShopAutoReplyEntity? {
        return try {
            // Returns null when no row has this key.
            shopAutoReplyDao.dao.queryForId(cacheKey)
        } catch (e: SQLException) {
            Logger2.d(e)
            null
        }
    }

    fun saveShopAutoReply(shopAutoReply: ShopAutoReplyEntity) {
        try {
            // ORMLite createOrUpdate inserts the row when its id is new and updates it otherwise,
            // and any failure is only logged.
            shopAutoReplyDao.dao.createOrUpdate(shopAutoReply)
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }
}
