/*
 * Exposes the shop info DAO fetched by name from the database manager, and a wrong type fails the
 * cast at construction.
 */
package com.dalveren.android.pluginchat.data.store

import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.database.dao.ShopInfoDao

class ShopInfoStore(databaseManager: ChatDatabaseManager) {
    val shopInfoDao = databaseManager.getDao("SHOP_INFO_DAO") as ShopInfoDao
}
