/*
 * Creates the apm_upload.db SQLite database at version 1, holding one task_info table. Its columns
 * are the ones TaskInfoTable reads, plus an autoincrement _id. Any version increase drops and
 * recreates the table, so every stored part record is lost.
 */
package com.dalveren.luban.module.memoryleak.upload.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class UploadDbHelper(context: Context, factory: SQLiteDatabase.CursorFactory?) :
    SQLiteOpenHelper(context, "apm_upload.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase?) {
        // file_key and file_path may be NULL. Every numeric column is NOT NULL, so an insert whose
        // ContentValues lack one of them is rejected.
        db?.execSQL(
            "CREATE TABLE IF NOT EXISTS task_info (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "file_key TEXT," +
                    "file_path TEXT," +
                    "file_size INTEGER NOT NULL," +
                    "part_count INTEGER NOT NULL," +
                    "part_index INTEGER NOT NULL," +
                    "part_size INTEGER NOT NULL," +
                    "part_start_pos INTEGER NOT NULL," +
                    "is_completed INTEGER NOT NULL," +
                    "retry_count INTEGER NOT NULL," +
                    "create_time INTEGER NOT NULL" +
                    ");"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // The drop has to come first, because onCreate's IF NOT EXISTS would otherwise leave the
        // old table in place.
        db?.execSQL("DROP TABLE IF EXISTS task_info")
        onCreate(db)
    }
}
