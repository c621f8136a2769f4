package com.ixtefen.android.appkit.database;

/**
 * One schema change: the SQL that brings a table from {@link #fromVersion} to {@link #toVersion}.
 * {@link UpgradeHelper} runs it when an upgrade starts below toVersion
 * and ends at or above toVersion.
 */
public abstract class UpgradeScript {
    public final int fromVersion;
    public final int toVersion;

    public UpgradeScript(int fromVersion, int toVersion) {
        this.fromVersion = fromVersion;
        this.toVersion = toVersion;
    }

    public abstract String getSql();

    /** Whether an upgrade from oldVersion to newVersion crosses this script's step. */
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion < toVersion && newVersion >= toVersion;
    }
}
