package com.dalveren.friends

import android.database.sqlite.SQLiteDatabase

import com.dalveren.friendcommon.phonecontact.db.bean.DBShopeeContact
import com.dalveren.sdk.modules.app.contact.ContactRecord

private const val TAG = "SDKContactModule"

private const val CONTACT_FRIEND_TABLE_NAME = "sp_contact_friend_2"

internal const val SHOPEE_CONTACT_TABLE_NAME = "sp_contact_list_2"

/**
 * Returns false when no row matches. The cursor is closed by use even if reading it throws.
 */
internal fun hasTable(db: SQLiteDatabase, tableName: String): Boolean {
    val sql = "SELECT 1 FROM sqlite_master WHERE type = 'table' AND name=?"
    return db.rawQuery(sql, arrayOf(tableName)).use { cursor ->
        cursor.moveToFirst() && cursor.getInt(0) != 0
    }
}

/**
 * Arguments are positional, so their order must match ContactRecord's constructor.
 */
internal fun DBShopeeContact.toContactData( ) : ContactRecord {
    return ContactRecord(
            key,
            account,
            accountType,
            displayAccount,
            name,
            contactId,
            userId,
            sourceType
    )
}
