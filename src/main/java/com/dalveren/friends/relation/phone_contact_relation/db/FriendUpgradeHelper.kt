package com.dalveren.friends.relation.phone_contact_relation.db

import android.database.sqlite.SQLiteDatabase
import com.ixtefen.android.appkit.database.UpgradeHelper
import com.ixtefen.android.appkit.database.UpgradeScript

/**
 * Upgrade scripts of the friends database. It has none: the one schema change so far (the Shopee
 * contact table of version 3) is made by FriendDatabaseHelper.onUpgrade itself.
 */
class FriendUpgradeHelper(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) :
    UpgradeHelper(db, oldVersion, newVersion) {
    override fun getAllUpgradeScripts(): List<UpgradeScript> = emptyList()
}
