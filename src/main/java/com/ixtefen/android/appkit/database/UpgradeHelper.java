package com.ixtefen.android.appkit.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixtefen.android.appkit.logging.Logger2;

import java.util.List;

/**
 * Runs the upgrade scripts of one database, in list order, for one version step
 * (oldVersion to newVersion).
 */
public abstract class UpgradeHelper {
    protected final SQLiteDatabase db;
    protected final int oldVersion;
    protected final int newVersion;

    public UpgradeHelper(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.db = db;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
    }

    public abstract List<UpgradeScript> getAllUpgradeScripts();

    /** Runs every script that applies; a failing script is logged and the next one still runs. */
    public void upgrade() {
        for (UpgradeScript script : getAllUpgradeScripts()) {
            if (!script.appliesTo(oldVersion, newVersion)) {
                continue;
            }
            try {
                db.execSQL(script.getSql());
            } catch (SQLException e) {
                Logger2.d(e);
            }
        }
    }
}
