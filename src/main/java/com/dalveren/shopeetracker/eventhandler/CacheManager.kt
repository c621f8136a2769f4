package com.dalveren.shopeetracker.eventhandler

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager

/**
 * The event cache: a table of (id, type, data) in the tracker's database. Events wait here until
 * their sender has delivered them; a type past its strategy's maxDataSize drops its oldest.
 */
object CacheManager {
    private const val DB_NAME = "shopee_tracker_v2.db"
    private const val LEGACY_DB_NAME = "shopee_tracker.db"
    private const val TABLE = "events"

    private val helper by lazy {
        object : SQLiteOpenHelper(ShopeeTracker.getInstance().context, DB_NAME, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL, data TEXT NOT NULL)")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
    }

    @Synchronized
    fun add(type: Int, json: String) {
        helper.writableDatabase.insert(TABLE, null, row(type, json))
        trim(type)
    }

    @Synchronized
    fun batchAdd(type: Int, jsons: List<String>) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            jsons.forEach { db.insert(TABLE, null, row(type, it)) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        trim(type)
    }

    @Synchronized
    fun count(type: Int): Int = helper.readableDatabase
        .rawQuery("SELECT COUNT(*) FROM $TABLE WHERE type = ?", arrayOf(type.toString()))
        .use { if (it.moveToFirst()) it.getInt(0) else 0 }

    @Synchronized
    fun totalCount(): Int = helper.readableDatabase
        .rawQuery("SELECT COUNT(*) FROM $TABLE", null)
        .use { if (it.moveToFirst()) it.getInt(0) else 0 }

    /** The oldest events of the type, at most limit, as (id, data). */
    @Synchronized
    fun read(type: Int, limit: Int): List<Pair<Long, String>> = helper.readableDatabase
        .rawQuery("SELECT id, data FROM $TABLE WHERE type = ? ORDER BY id LIMIT ?", arrayOf(type.toString(), limit.toString()))
        .use { cursor ->
            val events = ArrayList<Pair<Long, String>>()
            while (cursor.moveToNext()) {
                events.add(cursor.getLong(0) to cursor.getString(1))
            }
            events
        }

    @Synchronized
    fun delete(ids: List<Long>) {
        if (ids.isEmpty()) return
        helper.writableDatabase.delete(TABLE, "id IN (${ids.joinToString(",") { "?" }})", ids.map { it.toString() }.toTypedArray())
    }

    @Synchronized
    fun deleteType(type: Int) {
        helper.writableDatabase.delete(TABLE, "type = ?", arrayOf(type.toString()))
    }

    /** Drops the database of the old tracker version. */
    fun deleteLegacyData() {
        ShopeeTracker.getInstance().context.deleteDatabase(LEGACY_DB_NAME)
    }

    /** Drops the cached events of the legacy types (0 and 1), which are no longer sent. */
    fun deleteLegacyType() {
        EventTypeStrategyManager.INSTANCE.legacyIds.forEach { deleteType(it) }
    }

    private fun row(type: Int, json: String) = ContentValues().apply {
        put("type", type)
        put("data", json)
    }

    /** Keeps the type's cache under its strategy's maxDataSize by dropping the oldest events. */
    private fun trim(type: Int) {
        val max = EventTypeStrategyManager.dic[type]?.maxDataSize ?: return
        val db = helper.writableDatabase
        val size = db.rawQuery("SELECT SUM(LENGTH(data)) FROM $TABLE WHERE type = ?", arrayOf(type.toString()))
            .use { if (it.moveToFirst()) it.getLong(0) else 0L }
        if (size <= max) return
        var excess = size - max
        val drop = ArrayList<Long>()
        db.rawQuery("SELECT id, LENGTH(data) FROM $TABLE WHERE type = ? ORDER BY id", arrayOf(type.toString())).use {
            while (excess > 0 && it.moveToNext()) {
                drop.add(it.getLong(0))
                excess -= it.getLong(1)
            }
        }
        delete(drop)
    }
}
