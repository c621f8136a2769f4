package com.dalveren.app.data.store.bizchat

import com.dalveren.app.database.DatabaseManager
import com.ixtefen.android.appkit.database.dao.BaseDao

/** Biz id of the delivery chats, whose messages and participants have tables of their own. */
internal const val SPX_BIZ_ID = 4

/**
 * The DAO registered under [key] in the signed-in user's database, made and registered on first
 * use (a new user's database gets new ones).
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : BaseDao<*, *>> userDao(key: String, create: (DatabaseManager) -> T): T {
    val manager = DatabaseManager.getInstance()
    synchronized(manager) {
        return manager.getDao(key) as T? ?: create(manager).also { manager.registerDao(key, it) }
    }
}
