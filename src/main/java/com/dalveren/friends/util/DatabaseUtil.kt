/*
 * SQLite helpers for null-aware binding, version-gated migration steps and an emptiness check.
 * Each migration helper runs its block at most once and logs any Throwable instead of rethrowing
 * it, so a failed step does not stop the steps after it.
 */
package com.dalveren.friends.util

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import com.dalveren.sz.bizcommon.logger.AppLogger

/**
 * A null value goes to bindNull, so onBind only ever receives non-null values.
 */
fun SQLiteStatement.bindSafety(index: Int, value: Any?, onBind: (SQLiteStatement, Int, Any) -> Unit) {
    if (value == null) bindNull(index) else onBind.invoke(this, index, value)
}

/**
 * Runs when oldVersion is at or above the bound; for example, oldVersion 5 with bound 4 runs the
 * block.
 */
inline fun handleDowngradeMigration(oldVersion: Int, versionGreaterEqualThan: Int, migration: () -> Unit) {
    if (oldVersion >= versionGreaterEqualThan) {
        try {
            migration()
        } catch (e: Throwable) {
            AppLogger.error(
                e,
                "Error in handleDowngradeMigration(), oldVersion: $oldVersion, versionGreaterEqualThan: $versionGreaterEqualThan"
            )
        }
    }
}

/**
 * Runs only when oldVersion equals one of the list entries.
 */
inline fun handleMigration(oldVersion: Int, targetOldVersions: List<Int>, migration: () -> Unit) {
    try {
        if (targetOldVersions.contains(oldVersion)) migration()
    } catch (e: Throwable) {
        AppLogger.error(
            e,
            "Error in handleMigration(), oldVersion: $oldVersion, targetOldVersions: $targetOldVersions"
        )
    }
}

/**
 * Runs when oldVersion is at or below the bound; for example, oldVersion 3 with bound 3 runs the
 * block.
 */
inline fun handleUpgradeMigration(oldVersion: Int, versionLessEqualThan: Int, migration: () -> Unit) {
    if (oldVersion <= versionLessEqualThan) {
        try {
            migration()
        } catch (e: Throwable) {
            AppLogger.error(
                e,
                "Error in handleUpgradeMigration(), oldVersion: $oldVersion, versionLessEqualThan: $versionLessEqualThan"
            )
        }
    }
}

/**
 * Returns true when the table has at least one row; an empty table gives false.
 */
@Throws(SQLException::class)
fun SQLiteDatabase.hasRecord(tableName: String): Boolean {
    // table names cannot be bound as arguments, so quotes inside the name are escaped
    return rawQuery("SELECT 1 FROM '${tableName.replace("'", "''")}' LIMIT 1", null).use { cursor ->
        cursor.moveToFirst() && cursor.getInt(0) != 0
    }
}
