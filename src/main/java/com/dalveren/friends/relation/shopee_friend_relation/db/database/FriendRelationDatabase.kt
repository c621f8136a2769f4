/*
 * Room database holding the Shopee friend and Facebook DAOs, with one file per user named from
 * env's user id. getInstance keeps a single shared instance and rebuilds it when the user id
 * changes. A reference held across a user switch can therefore belong to the previous user.
 */
package com.dalveren.friends.relation.shopee_friend_relation.db.database

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import com.dalveren.friends.base.env.env
import com.dalveren.friends.fbcontact.db.dao.FacebookDao
import com.dalveren.friends.relation.shopee_friend_relation.db.dao.ShopeeFriendDao

import java.util.Locale

abstract class FriendRelationDatabase : RoomDatabase() {

    abstract val shopeeFriendDao: ShopeeFriendDao

    abstract val facebookDao: FacebookDao

    /**
     * Reads the shared companion id, which is set only when a user switch builds a database. It
     * stays -1 if only the else branch has ever built one.
     */
    val userId: Long
        get() = mUserId

    companion object {
        private const val TAG = "FriendRelationDatabase"

        private const val DB_NAME_PREFIX = "DBFriends"

        private fun getDBName(): String {
            // Locale.ENGLISH keeps the digits ASCII, so user 42 gives DBFriends-42.db.
            return String.format(Locale.ENGLISH, "$DB_NAME_PREFIX-%d.db", getUserId())
        }

        private fun getUserId(): Long {
            return env.userId()
        }

        @Volatile
        private var instance: FriendRelationDatabase? = null
        @Volatile
        private var mUserId: Long = -1

        private fun buildDatabase(context: Context) : FriendRelationDatabase {
            return Room.databaseBuilder(context, FriendRelationDatabase::class.java, getDBName()).build()
        }

        fun getInstance(context: Context): FriendRelationDatabase {
            var newInstance: FriendRelationDatabase?
            val curUserId = getUserId()

            if (curUserId >= 0 && mUserId != curUserId) {
                synchronized(this) {
                    // Re-checked under the lock so that two threads seeing the same switch build
                    // only one database.
                    if (mUserId != curUserId || instance == null) {
                        instance = buildDatabase(context)
                        mUserId = curUserId
                    }
                    newInstance = instance
                }
            } else {
                newInstance = instance
                if (newInstance == null) {
                    synchronized(this) {
                        newInstance = instance
                        if (newInstance == null) {
                            newInstance = buildDatabase(context)
                            instance = newInstance
                        }
                    }
                }
            }

            return newInstance!!
        }
    }
}
