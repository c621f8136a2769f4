package com.dalveren.sz.sztrackingkit.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The SQLite buffer of tracking events that are waiting to be posted, oldest first.
 */
public class TrackingDbHelper extends SQLiteOpenHelper {
    private static final String TABLE = "events";

    public TrackingDbHelper(Context context, String dbName) {
        super(context, dbName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                + " scene_id INTEGER, timestamp INTEGER, header TEXT, body TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void insert(SZTrackingDBModel model) {
        ContentValues values = new ContentValues();
        values.put("event_id", model.eventId);
        values.put("scene_id", model.sceneId);
        values.put("timestamp", model.timestamp);
        values.put("header", model.header);
        values.put("body", model.body);
        model.id = getWritableDatabase().insert(TABLE, null, values);
    }

    /** The oldest stored events, at most limit of them. */
    public List<SZTrackingDBModel> queryOldest(int limit) {
        List<SZTrackingDBModel> result = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id ASC",
                String.valueOf(limit))) {
            while (c.moveToNext()) {
                SZTrackingDBModel model = new SZTrackingDBModel();
                model.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                model.eventId = c.getInt(c.getColumnIndexOrThrow("event_id"));
                model.sceneId = c.getInt(c.getColumnIndexOrThrow("scene_id"));
                model.timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
                model.header = c.getString(c.getColumnIndexOrThrow("header"));
                model.body = c.getString(c.getColumnIndexOrThrow("body"));
                result.add(model);
            }
        }
        return result;
    }

    /** Deletes the stored events up to and including the given row id. */
    public void deleteUpTo(long id) {
        getWritableDatabase().delete(TABLE, "_id <= ?", new String[]{String.valueOf(id)});
    }

    public long count() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }
}
