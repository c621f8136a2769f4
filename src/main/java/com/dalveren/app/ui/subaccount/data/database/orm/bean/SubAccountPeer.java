package com.dalveren.app.ui.subaccount.data.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A peer that sub-account chat messages of sender type 3 name as their sender, keyed by user id.
 */
@DatabaseTable(tableName = "sp_sa_peer")
public class SubAccountPeer {
    @DatabaseField(columnName = "user_id", id = true)
    private long id;
    @DatabaseField(columnName = "name")
    private String name;

    public SubAccountPeer() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
