/*
 * Maps upload part records between UploadTaskInfo objects and rows of the task_info table, and
 * reads or deletes those rows. Each query opens a cursor on the shared database, turns every row
 * into an object with fromCursor, and closes the cursor. When db is null, the queries return an
 * empty list and the delete does nothing. toContentValues and fromCursor mirror each other over
 * the same ten columns, with isCompleted stored as 1 or 0.
 */
package com.dalveren.luban.module.memoryleak.upload.db

import android.content.ContentValues
import android.database.Cursor
import com.dalveren.luban.upload.data.UploadTaskInfo

object TaskInfoTable {

    /**
     * Resolved once, on first use. Kotlin's lazy caches whatever DbProvider returns, so a null
     * result stays null for the life of this object.
     */
    val db by lazy { DbProvider.getDatabase() }

    /**
     * Projection shared by all queries. The _id column is left out, so it is never read back.
     * fromCursor looks columns up by name, so their order here does not matter.
     */
    private val column = arrayOf(
            "file_key",
            "file_path",
            "file_size",
            "part_count",
            "part_index",
            "part_size",
            "part_start_pos",
            "is_completed",
            "retry_count",
            "create_time"
    )

    /**
     * Removes every part row that has this file key, not just one part.
     */
    fun deleteByFileKey(fileKey: String) {
        db?.delete(
                "task_info",
                "file_key=?",
                arrayOf(fileKey)
        )
    }

    /**
     * Passing true means distinct: rows equal in all ten projected columns come back as one
     * object. There is no filter, so parts of all files are returned.
     */
    fun queryAll(): List<UploadTaskInfo> {
        val result = ArrayList<UploadTaskInfo>()
        db?.let { database ->
            val cursor = database.query(
                    true,
                    "task_info",
                    column,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
            )
            while (cursor.moveToNext()) {
                result.add(fromCursor(cursor))
            }
            cursor.close()
        }
        return result
    }

    /**
     * Not distinct, so duplicate rows for the key are each returned.
     */
    fun queryByFileKey(fileKey: String): List<UploadTaskInfo> {
        val result = ArrayList<UploadTaskInfo>()
        db?.let { database ->
            val cursor = database.query(
                    false,
                    "task_info",
                    column,
                    "file_key=?",
                    arrayOf(fileKey),
                    null,
                    null,
                    null,
                    null
            )
            while (cursor.moveToNext()) {
                result.add(fromCursor(cursor))
            }
            cursor.close()
        }
        return result
    }

    /**
     * A null whereClause returns every row. The entries of whereArgs fill the ? placeholders in
     * order. Results are distinct, as in queryAll.
     */
    fun queryByWhere(whereClause: String?, whereArgs: Array<String>?): List<UploadTaskInfo> {
        val result = ArrayList<UploadTaskInfo>()
        db?.let { database ->
            val cursor = database.query(
                    true,
                    "task_info",
                    column,
                    whereClause,
                    whereArgs,
                    null,
                    null,
                    null,
                    null
            )
            while (cursor.moveToNext()) {
                result.add(fromCursor(cursor))
            }
            cursor.close()
        }
        return result
    }

    /**
     * Leaves out _id, so SQLite assigns it on insert and an update never changes it.
     */
    fun toContentValues(uploadTaskInfo: UploadTaskInfo): ContentValues {
        return ContentValues().apply {
            put("file_key", uploadTaskInfo.fileKey)
            put("file_path", uploadTaskInfo.filePath)
            put("file_size", uploadTaskInfo.fileSize)
            put("part_count", uploadTaskInfo.partCount)
            put("part_index", uploadTaskInfo.partIndex)
            put("part_size", uploadTaskInfo.partSize)
            put("part_start_pos", uploadTaskInfo.partStartPos)
            // The INTEGER column takes 1 or 0. fromCursor reads only 1 back as true.
            put("is_completed", if (uploadTaskInfo.isCompleted) 1 else 0)
            put("retry_count", uploadTaskInfo.retryCount)
            put("create_time", uploadTaskInfo.createTime)
        }
    }

    /**
     * Reads the row the cursor is already on and does not move the cursor. Each of the ten columns
     * must be in the cursor's projection.
     */
    fun fromCursor(cursor: Cursor): UploadTaskInfo {
        return UploadTaskInfo().apply {
            fileKey = cursor.getString(
                    cursor.getColumnIndex("file_key")
            )
            filePath = cursor.getString(
                    cursor.getColumnIndex("file_path")
            )
            fileSize = cursor.getLong(cursor.getColumnIndex("file_size"))
            partCount = cursor.getInt(cursor.getColumnIndex("part_count"))
            partIndex = cursor.getInt(cursor.getColumnIndex("part_index"))
            partSize = cursor.getInt(cursor.getColumnIndex("part_size"))
            partStartPos = cursor.getLong(
                    cursor.getColumnIndex("part_start_pos")
            )
            isCompleted =
                    cursor.getInt(cursor.getColumnIndex("is_completed")) == 1
            retryCount = cursor.getInt(cursor.getColumnIndex("retry_count"))
            createTime = cursor.getLong(cursor.getColumnIndex("create_time"))
        }
    }

}
