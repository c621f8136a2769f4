/*
 * Ties the chat database to schema version 3 and hands upgrade work to a ChatUpgradeHelper, built
 * fresh from the open database and the old and new version numbers.
 */
package com.dalveren.android.pluginchat.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.DatabaseManager
import com.ixtefen.android.appkit.database.UpgradeHelper

class ChatDatabaseHelper(context: Context, databaseName: String, manager: DatabaseManager) :
    DatabaseHelper(context, databaseName, manager, 3) {
    override fun __createUpgradeHelper(db: SQLiteDatabase, oldVersion: Int, newVersion: Int): UpgradeHelper {
        return ChatUpgradeHelper(db, oldVersion, newVersion)
    }
}
