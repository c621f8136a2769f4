/*
 * Concrete Room database for draft storage, built around the single table sszme_draft_tbl. Room
 * calls createOpenHelper with its configuration; the returned helper drives the delegate, which
 * creates the table on a fresh database, checks the existing table's columns, and on open records
 * the database and starts the invalidation tracker. draftBoxDao hands out one lazily created
 * DraftBoxDaoImpl per database instance, and clearAllTables deletes every row off the main thread.
 */
package com.dalveren.sz.mediasdk.draftbox.data.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class SSZMediaSdkDatabase_Impl extends SSZMediaSdkDatabase {
    /**
     * Volatile so the unsynchronized first read in draftBoxDao only sees a DAO once another thread
     * has fully built it.
     */
    public volatile DraftBoxDao _draftBoxDao;
    @Override
    public DraftBoxDao draftBoxDao() {
        if (_draftBoxDao != null) {
            return _draftBoxDao;
        } else {
            synchronized(this) {
                // The second check inside the lock stops two threads from each creating a DAO;
                // both get the same instance back.
                if(_draftBoxDao == null) {
                    _draftBoxDao = new DraftBoxDaoImpl(this);
                }
                return _draftBoxDao;
            }
        }
    }
    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, so callers must run this on a background thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a transaction so it completes or rolls back as a whole.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `sszme_draft_tbl`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint copies logged changes into the
            // main database file, and VACUUM runs only when no outer transaction is still open,
            // because SQLite rejects VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only sszme_draft_tbl is tracked; there are no shadow tables or views to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sszme_draft_tbl");
    }
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 4 passed to the delegate is the schema version; a database stored at another version
        // is sent through Room's migration handling.
        final  RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column except videoId is NOT NULL and id is an auto-incremented primary
                // key, so inserts must supply all other values.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `sszme_draft_tbl` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT NOT NULL, `businessId` TEXT NOT NULL, `jobId` TEXT NOT NULL, `selectIndex` INTEGER NOT NULL, `draftDirectory` TEXT NOT NULL, `modelName` TEXT NOT NULL, `videoId` TEXT, `coverName` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `draftType` INTEGER NOT NULL, `modelType` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash stored here is the same string passed as the first hash to
                // RoomOpenHelper below, which compares them on open to detect a schema change.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '005b6b29a71a64efd7803334318ca4a3')");
            }
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `sszme_draft_tbl`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is recorded and the invalidation tracker initialised before
                // registered callbacks run, so each callback sees a ready database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops FTS sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives name, type, not-null flag, primary key position (1 only for
                // id), default value (none) and a created-from marker; videoId is the only column
                // with the not-null flag false, matching the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsSszmeDraftTbl = new HashMap<String, TableInfo.Column>(13);
                _columnsSszmeDraftTbl.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsSszmeDraftTbl.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
                _columnsSszmeDraftTbl.put("businessId", new TableInfo.Column("businessId", "TEXT", true, 0, null, 1));
                _columnsSszmeDraftTbl.put("jobId", new TableInfo.Column("jobId", "TEXT", true, 0, null, 1));
                _columnsSszmeDraftTbl.put("selectIndex", new TableInfo.Column("selectIndex", "INTEGER", true, 0, null, 1));
                _columnsSszmeDraftTbl.put("draftDirectory", new TableInfo.Column("draftDirectory", "TEXT", true, 0, null, 1));
                _columnsSszmeDraftTbl.put("modelName", new TableInfo.Column("modelName", "TEXT", true, 0, null, 1));
                _columnsSszmeDraftTbl.put("videoId", new TableInfo.Column("videoId", "TEXT", false, 0, null, 1));
                _columnsSszmeDraftTbl.put("coverName", new TableInfo.Column("coverName", "TEXT", true, 0, null, 1));
                _columnsSszmeDraftTbl.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
                _columnsSszmeDraftTbl.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "INTEGER", true, 0, null, 1));
                _columnsSszmeDraftTbl.put("draftType", new TableInfo.Column("draftType", "INTEGER", true, 0, null, 1));
                _columnsSszmeDraftTbl.put("modelType", new TableInfo.Column("modelType", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSszmeDraftTbl = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSszmeDraftTbl = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSszmeDraftTbl = new TableInfo("sszme_draft_tbl", _columnsSszmeDraftTbl, _foreignKeysSszmeDraftTbl, _indicesSszmeDraftTbl);
                final TableInfo _existingSszmeDraftTbl = TableInfo.read(_db, "sszme_draft_tbl");
                // Any difference in columns, foreign keys or indices from the expected table fails
                // validation with a message showing both the expected and the found definition.
                if (! _infoSszmeDraftTbl.equals(_existingSszmeDraftTbl)) {
                    return new RoomOpenHelper.ValidationResult(false, "sszme_draft_tbl(com.dalveren.sz.mediasdk.draftbox.data.database.SSZMediaDraft).\n"
                            + " Expected:\n" + _infoSszmeDraftTbl + "\n"
                            + " Found:\n" + _existingSszmeDraftTbl);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "005b6b29a71a64efd7803334318ca4a3", "e2261698508fa4bdc616cb929ab5b66e");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // A configuration without a context is rejected with IllegalArgumentException before any
        // helper is built.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
        // The actual SQLite helper comes from the factory in the Room configuration and wraps the
        // open callback built above.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }
}
