/*
 * Exposes the user info DAO fetched by name from the database manager, and a wrong type fails the
 * cast at construction.
 */
package com.dalveren.android.pluginchat.data.store

import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.database.dao.UserInfoDao

class UserInfoStore(databaseManager: ChatDatabaseManager) {
    val userInfoDao = databaseManager.getDao("USER_INFO_DAO") as UserInfoDao
}
