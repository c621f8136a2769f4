package com.dalveren.friends.relation.phone_contact_relation.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.dalveren.friendcommon.external.module.EncryptionProvider
import com.dalveren.friendcommon.phonecontact.db.bean.DBShopeeContact
import com.dalveren.friends.SHOPEE_CONTACT_TABLE_NAME
import com.dalveren.friends.hasTable
import com.dalveren.sz.bizcommon.logger.AppLogger

/**
 * Copies the friend tables that the main (Shopee) database held before the friends module had its
 * own database into [db], row by row as stored; rows already there are replaced.
 */
class MigrationFromSPDatabase(private val db: SQLiteDatabase) {

    fun migrateContactFriendTable() {
        copyTable(CONTACT_FRIEND_TABLE_NAME)
    }

    fun migrateShopeeContactTable() {
        if (!hasTable(db, SHOPEE_CONTACT_TABLE_NAME)) {
            db.execSQL(DBShopeeContact.CREATE_TABLE)
        }
        copyTable(SHOPEE_CONTACT_TABLE_NAME)
    }

    private fun copyTable(tableName: String) {
        val source = EncryptionProvider.instance.databaseModule().database.dbHelper.readableDatabase
        if (!hasTable(source, tableName) || !hasTable(db, tableName)) {
            AppLogger.info("DecoupleFriend", "skip migration of $tableName")
            return
        }
        var count = 0
        db.beginTransaction()
        try {
            source.rawQuery("SELECT * FROM `$tableName`", null).use { cursor ->
                while (cursor.moveToNext()) {
                    db.insertWithOnConflict(tableName, null, cursor.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE)
                    count++
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        AppLogger.info("DecoupleFriend", "migrated $count rows of $tableName")
    }

    private fun Cursor.toContentValues(): ContentValues {
        val values = ContentValues()
        for (i in 0 until columnCount) {
            val name = getColumnName(i)
            when (getType(i)) {
                Cursor.FIELD_TYPE_NULL -> values.putNull(name)
                Cursor.FIELD_TYPE_INTEGER -> values.put(name, getLong(i))
                Cursor.FIELD_TYPE_FLOAT -> values.put(name, getDouble(i))
                Cursor.FIELD_TYPE_BLOB -> values.put(name, getBlob(i))
                else -> values.put(name, getString(i))
            }
        }
        return values
    }

    companion object {
        private const val CONTACT_FRIEND_TABLE_NAME = "sp_contact_friend_2"
    }
}
