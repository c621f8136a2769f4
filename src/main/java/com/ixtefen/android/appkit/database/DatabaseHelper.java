package com.ixtefen.android.appkit.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The open helper of one {@link DatabaseManager}'s database. A new database gets a table for each
 * DAO the manager registered; an older one is brought up by the subclass's {@link UpgradeHelper}.
 */
public abstract class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    protected final DatabaseManager manager;

    public DatabaseHelper(Context context, String databaseName, DatabaseManager manager, int version) {
        super(context, databaseName, null, version);
        this.manager = manager;
    }

    public abstract UpgradeHelper __createUpgradeHelper(SQLiteDatabase db, int oldVersion, int newVersion);

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        for (BaseDao<?, ?> dao : manager.getDaoMap().values()) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, dao.getDataClass());
            } catch (SQLException e) {
                Logger2.d(e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        __createUpgradeHelper(db, oldVersion, newVersion).upgrade();
    }
}
