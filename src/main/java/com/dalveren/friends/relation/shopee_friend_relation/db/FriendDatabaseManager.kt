/*
 * Keeps one per-user database manager for friend data. getInstance replaces the shared instance
 * whenever env reports a new non-negative user id, and otherwise reuses it. The base
 * DatabaseManager calls __createDatabaseHelper to build a FriendDatabaseHelper, and calls
 * __initDao to register the contact DAOs under string keys. The friendDao and shopeeContactDao
 * getters read those DAOs back by the same keys.
 */
package com.dalveren.friends.relation.shopee_friend_relation.db

import android.content.Context

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.DatabaseManager
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.base.env.env
import com.dalveren.friends.phonecontact.db.dao.ShopeeContactDao
import com.dalveren.friends.relation.phone_contact_relation.db.dao.ContactDao
import com.dalveren.friends.relation.shopee_friend_relation.db.database.FriendDatabaseHelper
import com.dalveren.sz.bizcommon.logger.AppLogger

open class FriendDatabaseManager : DatabaseManager() {
    lateinit var databaseHelper: DatabaseHelper
        private set

    public override fun __getUserId(): Long {
        return env.userId()
    }

    public override fun getDbPrefix(): String {
        return "DBFriends"
    }

    public override fun __createDatabaseHelper(
        name: String,
        databaseManager: DatabaseManager
    ): DatabaseHelper {
        // Stored so databaseHelper can be read later. Because it is lateinit, reading it before
        // the base class calls this method throws.
        databaseHelper = FriendDatabaseHelper(context, name, databaseManager)
        return databaseHelper
    }

    public override fun __initDao() {
        // These keys must match the ones the getters below read from daoMap, or their casts throw.
        registerDao(
            "FRIEND_DAO",
            ContactDao(mDBHelper)
        )
        registerDao("SHOPEE_CONTACT_DAO", ShopeeContactDao(mDBHelper))
    }

    val friendDao: ContactDao
        get() = daoMap["FRIEND_DAO"] as ContactDao

    val shopeeContactDao: ShopeeContactDao
        get() = daoMap["SHOPEE_CONTACT_DAO"] as ShopeeContactDao

    fun destroyInstance() {
        // Only the instance is cleared. mUserId keeps its value, so the next getInstance for the
        // same user takes the else branch and builds a fresh manager.
        instance = null
    }

    companion object {
        private val FRIEND_DAO: String = "FRIEND_DAO"
        private val SHOPEE_CONTACT_DAO: String = "SHOPEE_CONTACT_DAO"

        var context: Context = FriendInitializer.applicationContext

        var instance: FriendDatabaseManager? = null
        private var mUserId: Long = -1

        @Synchronized
        fun getInstance(context: Context): FriendDatabaseManager {
            var newInstance: FriendDatabaseManager? = null
            // Example: mUserId starts at -1, so a first call with user 42 builds a manager and
            // records 42. Later calls with 42 reuse it, and a negative id never forces a new one.
            val userid = env.userId()

            // userid has changed, then create a new instance
            if (userid >= 0 && mUserId != userid) {
                mUserId = userid
                synchronized(this) {
                    AppLogger.log("DecoupleFriend", "new FriendDatabaseManager and userid:" + userid);
                    newInstance = FriendDatabaseManager()
                    instance = newInstance
                }
            } else {
                newInstance = instance
                if (newInstance == null) {
                    synchronized(this) {
                        newInstance = instance
                        if (newInstance == null) {
                            newInstance = FriendDatabaseManager()
                            instance = newInstance
                        }
                    }
                }
            }
            return newInstance!!
        }
    }
}
