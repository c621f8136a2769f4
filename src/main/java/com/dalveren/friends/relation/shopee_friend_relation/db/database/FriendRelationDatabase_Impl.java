package com.dalveren.friends.relation.shopee_friend_relation.db.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend;
import com.dalveren.friends.fbcontact.db.bean.FBContact;
import com.dalveren.friends.fbcontact.db.dao.FacebookDao;
import com.dalveren.friends.fbcontact.db.dao.FacebookDao_Impl;
import com.dalveren.friends.relation.shopee_friend_relation.db.dao.ShopeeFriendDao;
import com.dalveren.friends.relation.shopee_friend_relation.db.dao.ShopeeFriendDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * The Room database that Room.databaseBuilder finds for FriendRelationDatabase: the shopee_friend and fb_contact tables
 * (their CREATE_TABLE statements) at schema version 1, with a DAO for each.
 */
public final class FriendRelationDatabase_Impl extends FriendRelationDatabase {
    private volatile ShopeeFriendDao _shopeeFriendDao;
    private volatile FacebookDao _facebookDao;

    @Override
    public ShopeeFriendDao getShopeeFriendDao() {
        synchronized (this) {
            if (_shopeeFriendDao == null) {
                _shopeeFriendDao = new ShopeeFriendDao_Impl(this);
            }
            return _shopeeFriendDao;
        }
    }

    @Override
    public FacebookDao getFacebookDao() {
        synchronized (this) {
            if (_facebookDao == null) {
                _facebookDao = new FacebookDao_Impl(this);
            }
            return _facebookDao;
        }
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `shopee_friend`");
            _db.execSQL("DELETE FROM `fb_contact`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "shopee_friend", "fb_contact");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL(ShopeeFriend.CREATE_TABLE);
                _db.execSQL(FBContact.CREATE_TABLE);
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'friend_relation_1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `shopee_friend`");
                _db.execSQL("DROP TABLE IF EXISTS `fb_contact`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "friend_relation_1", "friend_relation_1");
        final Context _context = configuration.context;
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
                .name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }
}
