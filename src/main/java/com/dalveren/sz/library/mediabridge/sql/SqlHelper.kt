/*
 * Keeps one SQLite table of media upload records, one row per media id, behind a single shared
 * helper reached through `instance`. A row is created with insert, changed in place by
 * updateStatus during an upload and by updateUploadResult when it finishes, and read back with
 * queryById. Each method catches any Throwable and only prints it, so a failed read returns null
 * and a failed write leaves the table as it was, and the caller is not told. Raising VERSION
 * rebuilds the table empty.
 */
package com.dalveren.sz.library.mediabridge.sql

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.dalveren.sz.library.mediabridge.bridge.MediaBridgeHandler

/**
 * The context is read when `instance` first runs this constructor, so
 * `MediaBridgeHandler.appContext` must be set by then.
 */
class SqlHelper : SQLiteOpenHelper(MediaBridgeHandler.appContext, "media_select", null, VERSION) {

    /**
     * Runs only when the database file does not exist yet. Because id is the primary key, the
     * table holds at most one row per media id. This column list must stay identical to the one in
     * onUpgrade.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("$CREATE_TABLE $TABLE_NAME(${ID} TEXT PRIMARY KEY,${TYPE} INTEGER,${WIDTH} INTEGER,${HEIGHT} INTEGER,${IMAGE_FILE_PATH} TEXT,${VIDEO_COVER_FILE_PATH} TEXT,${VIDEO_FILE_PATH} TEXT,${IMAGE_URL} TEXT,${VIDEO_COVER_URL} TEXT,${VIDEO_URL} TEXT,${VIDEO_DURATION} INTEGER,${STATUS} INTEGER,${LAST_UPDATE_TIME} INTEGER,${UPLOAD_COST_TIME} INTEGER)")
    }

    // Data in the old table is dropped on upgrade
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // The drop must come first: CREATE TABLE IF NOT EXISTS would otherwise keep the old table
        // with its old columns.
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        db.execSQL("$CREATE_TABLE $TABLE_NAME(${ID} TEXT PRIMARY KEY,${TYPE} INTEGER,${WIDTH} INTEGER,${HEIGHT} INTEGER,${IMAGE_FILE_PATH} TEXT,${VIDEO_COVER_FILE_PATH} TEXT,${VIDEO_FILE_PATH} TEXT,${IMAGE_URL} TEXT,${VIDEO_COVER_URL} TEXT,${VIDEO_URL} TEXT,${VIDEO_DURATION} INTEGER,${STATUS} INTEGER,${LAST_UPDATE_TIME} INTEGER,${UPLOAD_COST_TIME} INTEGER)")
    }

    /**
     * Writes every column except uploadCostTime, which stays null until updateUploadResult sets
     * it. SQLiteDatabase.insert returns -1 instead of throwing when the id already exists, so a
     * second insert for the same id keeps the first row.
     */
    fun insert(entity: MediaInfoEntity) {
        try {
            val values = ContentValues().apply {
                put(ID, entity.id)
                put(TYPE, entity.type)
                put(WIDTH, entity.width)
                put(HEIGHT, entity.height)
                put(IMAGE_FILE_PATH, entity.imageFilePath)
                put(VIDEO_COVER_FILE_PATH, entity.videoCoverFilePath)
                put(VIDEO_FILE_PATH, entity.videoFilePath)
                put(IMAGE_URL, entity.imageUrl)
                put(VIDEO_COVER_URL, entity.videoCoverUrl)
                put(VIDEO_URL, entity.videoUrl)
                put(VIDEO_DURATION, entity.videoDuration)
                put(STATUS, entity.status)
                put(LAST_UPDATE_TIME, entity.lastUpdateTime)
            }
            writableDatabase?.insert(TABLE_NAME, null, values)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Returns null when no row matches or the query throws. The entity is not a full copy of the
     * row: type is always 2, lastUpdateTime is the time of this call rather than the stored value,
     * and the image columns and uploadCostTime are not read, so those fields keep the
     * MediaInfoEntity defaults.
     */
    fun queryById(id: String): MediaInfoEntity? {
        var c: Cursor? = null
        var result: MediaInfoEntity? = null
        try {
            val selection = "$ID = ?"
            val selectionArgs = arrayOf(id)
            c = readableDatabase.query(TABLE_NAME, null, selection, selectionArgs, null, null, null)
            while (c.moveToNext()) {
                if (id == c.getString(c.getColumnIndex(ID))) {
                    result = MediaInfoEntity(
                        id = c.getString(c.getColumnIndex(ID)),
                        type = 2,
                        width = c.getInt(c.getColumnIndex(WIDTH)),
                        height = c.getInt(c.getColumnIndex(HEIGHT)),
                        videoCoverFilePath = c.getString(c.getColumnIndex(VIDEO_COVER_FILE_PATH)),
                        videoFilePath = c.getString(c.getColumnIndex(VIDEO_FILE_PATH)),
                        videoCoverUrl = c.getString(c.getColumnIndex(VIDEO_COVER_URL)),
                        videoUrl = c.getString(c.getColumnIndex(VIDEO_URL)),
                        videoDuration = c.getInt(c.getColumnIndex(VIDEO_DURATION)),
                        status = c.getInt(c.getColumnIndex(STATUS)),
                        lastUpdateTime = System.currentTimeMillis()
                    )
                }

            }
        } catch (t: Throwable) {
            t.printStackTrace()
        } finally {
            // Closing in finally releases the cursor on every path, including when a column lookup
            // throws partway through the loop.
            if (c != null && !c.isClosed){
                c.close()
            }
        }
        return result
    }


    /**
     * Changes only status and lastUpdateTime of the matching row. If no row has that id, zero rows
     * change and nothing is inserted.
     */
    fun updateStatus(mediaId: String, status: Int) {
        try {
            val values = ContentValues().apply {
                put(STATUS, status)
                put(LAST_UPDATE_TIME, System.currentTimeMillis())
            }
            val selection = "${ID} = ?"
            val selectionArgs = arrayOf("$mediaId")
            writableDatabase?.update(TABLE_NAME, values, selection, selectionArgs)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Stores what a finished upload reports. The type, local file paths and image columns keep
     * their stored values, and, as in updateStatus, an unknown id changes no row.
     */
    fun updateUploadResult(entity: MediaInfoEntity) {
        try {
            val id = entity.id
            val values = ContentValues().apply {
                put(WIDTH, entity.width)
                put(HEIGHT, entity.height)
                put(VIDEO_COVER_URL, entity.videoCoverUrl)
                put(VIDEO_URL, entity.videoUrl)
                put(VIDEO_DURATION, entity.videoDuration)
                put(STATUS, entity.status)
                put(LAST_UPDATE_TIME, System.currentTimeMillis())
                put(UPLOAD_COST_TIME, entity.uploadCostTime)
            }
            val selection = "${ID} = ?"
            val selectionArgs = arrayOf("$id")
            writableDatabase?.update(TABLE_NAME, values, selection, selectionArgs)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    companion object {
        private const val VERSION = 4
        private const val TABLE_NAME = "Media_UPLOAD_INFO"
        private const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS"
        private const val ID = "id"
        private const val TYPE = "type"
        private const val WIDTH = "width"
        private const val HEIGHT = "height"
        private const val IMAGE_FILE_PATH = "imageFilePath"
        private const val VIDEO_COVER_FILE_PATH = "videoCoverFilePath"
        private const val VIDEO_FILE_PATH = "videoFilePath"
        private const val IMAGE_URL = "imageUrl"
        private const val VIDEO_COVER_URL = "videoCoverUrl"
        private const val VIDEO_URL = "videoUrl"
        private const val VIDEO_DURATION = "videoDuration"
        private const val STATUS = "status"
        private const val LAST_UPDATE_TIME = "lastUpdateTime"
        private const val UPLOAD_COST_TIME = "uploadCostTime"

        /**
         * Built once, on first access and under a lock, so all callers share one helper. The
         * database itself is opened on the first readableDatabase or writableDatabase call, not
         * here.
         */
        val instance: SqlHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SqlHelper()
        }
    }

}
