/*
 * Opens the friend SQLite database at schema version 3 and fills it from older storage. On create,
 * it migrates the contact friend table at once. The Shopee contact table migration waits until
 * module registration completes, through FriendDatabaseHelperDelayedJob. Upgrades go through
 * FriendUpgradeHelper. In the branch that handleUpgradeMigration gates on version 2, they also
 * create the DBShopeeContact table and then queue the same deferred migration.
 */
package com.dalveren.friends.relation.shopee_friend_relation.db.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.DatabaseManager
import com.ixtefen.android.appkit.database.UpgradeHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import com.dalveren.friendcommon.external.module.EncryptionProvider
import com.dalveren.friendcommon.phonecontact.db.bean.DBShopeeContact
import com.dalveren.friends.relation.phone_contact_relation.db.FriendUpgradeHelper
import com.dalveren.friends.relation.phone_contact_relation.db.MigrationFromSPDatabase
import com.dalveren.friends.util.handleUpgradeMigration
import com.dalveren.sz.bizcommon.logger.AppLogger

class FriendDatabaseHelper: DatabaseHelper {
    constructor(context: Context, databaseName: String, manager: DatabaseManager): super(context, databaseName, manager, 3)

    /**
     * Runs the migration now or queues it. A queued job keeps this db reference and runs on
     * whichever thread later calls doRegisterComplete.
     */
    private fun doOnlyRegistryComplete(db: SQLiteDatabase) {
        if (EncryptionProvider.instance.isRegisterComplete()) {
            onRegisterComplete(db)
        } else {
            // Run once module registration has completed
            FriendDatabaseHelperDelayedJob.instance.push {
                onRegisterComplete(db)
            }
        }
    }

    private fun onRegisterComplete(db: SQLiteDatabase) {
        MigrationFromSPDatabase(db).migrateShopeeContactTable()
    }

    override fun __createUpgradeHelper(database: SQLiteDatabase, oldVersion: Int, newVersion: Int): UpgradeHelper {
        return FriendUpgradeHelper(database, oldVersion, newVersion)
    }

    override fun onCreate(db: SQLiteDatabase, connectionSource: ConnectionSource) {
        try {
            super.onCreate(db, connectionSource)
            AppLogger.log("DecoupleFriend", "FriendDatabaseHelper onCreate call")

            MigrationFromSPDatabase(db).migrateContactFriendTable()
            doOnlyRegistryComplete(db)
        } catch (e: Throwable) {
            AppLogger.error(e, "Something wrong in FriendDatabaseHelper#onCreate()")
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, connectionSource: ConnectionSource?, oldVersion: Int, newVersion: Int) {
        try {
            super.onUpgrade(db, connectionSource, oldVersion, newVersion)
            AppLogger.log("DecoupleFriend", "FriendDatabaseHelper onUpgrade call, v$oldVersion --> v$newVersion")

            // A null db skips the migration step, so only the base upgrade runs.
            db?.let {
                handleUpgradeMigration(oldVersion, 2) {
                    // createTableIfNotExists leaves an existing table alone, so running this block
                    // again does not fail on the table.
                    TableUtils.createTableIfNotExists(connectionSource, DBShopeeContact::class.java)
                    doOnlyRegistryComplete(it)
                }
            }
        } catch (e: Throwable) {
            AppLogger.error(e, "Something wrong in FriendDatabaseHelper#onUpgrade()")
        }
    }
}
